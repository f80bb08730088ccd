/*
 * Static helpers show Android dialogs for saving records and ECU configs under a name the user
 * picks, and for wait, progress and information messages. Each save flow starts with a naming
 * dialog. If the target already exists, an overwrite prompt follows: its No reopens the naming
 * dialog and its Yes writes. saveFileDlg and coverFileDlg hand off to writeFileTask and writeFile,
 * saveEcuConfigDlg and coverEcuConfigFileDlg call saveEcuConfig, and showBuilder and coverBulider
 * rename an existing file. The show methods keep their dialog in one static field that disMissDlg
 * later dismisses, and they cast the context to Activity, so they need an Activity context.
 */
package com.yx.uilib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Xml;
import android.widget.Toast;

import com.yx.corelib.model.EcuSaveConfigBean;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.io.HistoryXml;
import com.yx.uilib.R;
import com.yx.uilib.chat.chatui.video.util.AsyncTask;
import com.yx.uilib.customview.EditTextDialog;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.customview.ProgressBarDlg;
import com.yx.uilib.customview.WaitDlg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.xmlpull.v1.XmlSerializer;

public class DlgUtils {

	/**
	 * Holds the last dialog created by the show methods. All callers share this one slot, so each
	 * later show replaces the reference to the earlier dialog, and disMissDlg can reach only the
	 * newest one.
	 */
	private static Dialog dialog;

	/**
	 * Asks whether to overwrite an existing ECU config file. oldPath is the path the naming dialog
	 * was first opened with, so No rebuilds the same name suggestion with a fresh time, rather
	 * than starting from the rejected filePath.
	 */
	static void coverEcuConfigFileDlg(final Context context, final String oldPath,
									  final String filePath, final Map<String, List<EcuSaveConfigBean>> map) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.str_information))
				.setMessage(context.getResources().getString(R.string.cover_filename))
				.setPositiveButton(context.getResources().getString(R.string.alert_yes),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								try {
									saveEcuConfig(filePath, map);
									ToastUtils.showToast(context, R.string.save_config_success);
								} catch (Exception e) {
									// saveEcuConfig opens the target before serializing, so a
									// failed write can leave a truncated file; it is deleted here
									// so no partial config remains.
									File file = new File(filePath);
									if (file.exists()) {
										file.delete();
									}
									Toast.makeText(context, context.getResources().getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
									e.printStackTrace();
								}
							}

						}).setNegativeButton(context.getResources().getString(R.string.alert_no),
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									saveEcuConfigDlg(context, oldPath, map);
								}
							});
		builder.show();
	}

	/**
	 * Overwrite prompt for record files. Yes writes the file through writeFileTask; No reopens
	 * saveFileDlg with the existing path, which suggests that file's base name again.
	 */
	static void coverFileDlg(final Context context, final List<Object> list, final String filePath, final String flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.str_information))
				.setMessage(context.getResources().getString(R.string.cover_filename))
				.setPositiveButton(context.getResources().getString(R.string.alert_yes),
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								new writeFileTask(context, list, filePath, flag).execute();
							}

						}).setNegativeButton(context.getResources().getString(R.string.alert_no),
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								saveFileDlg(context, list, filePath, flag);
							}
						});
		builder.show();
	}

	/**
	 * Dismisses whatever dialog the static field holds and clears the field, so a second call does
	 * nothing.
	 */
	public static void disMissDlg() {
		if (null != dialog) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Writes the map as XML: an ecu_configs root, one ecu_config element per key with the key as
	 * ID, and one control element per bean with its control ID and text, in the map's iteration
	 * order. FileOutputStream replaces any existing content. The finally block closes the stream
	 * even when serializing fails, and the caller then deletes the file.
	 */
	static void saveEcuConfig(String filePath, Map<String, List<EcuSaveConfigBean>> map) throws IOException {
		File file = new File(filePath);
		FileOutputStream outstr = new FileOutputStream(file);
		try {
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(outstr, "UTF-8");
		serializer.startDocument("UTF-8", true);

		serializer.startTag(null, "ecu_configs");
		Set<Entry<String, List<EcuSaveConfigBean>>> entrySet = map.entrySet();
		for (Entry<String, List<EcuSaveConfigBean>> entry : entrySet) {
			String ecuID = entry.getKey();
			List<EcuSaveConfigBean> ecuSaveConfig = entry.getValue();
			serializer.startTag(null, "ecu_config");
			serializer.attribute(null, "ID", ecuID);
			for (EcuSaveConfigBean ecuSaveConfigBean : ecuSaveConfig) {
				serializer.startTag(null, "control");
				serializer.attribute(null, "ID", ecuSaveConfigBean.getControlid());
				serializer.attribute(null, "text", ecuSaveConfigBean.getCcontrotext());
				serializer.endTag(null, "control");
			}
			serializer.endTag(null, "ecu_config");
		}
		serializer.endTag(null, "ecu_configs");
		serializer.endDocument();
		outstr.flush();
		} finally {
			outstr.close();
		}
	}

	/**
	 * Naming dialog for ECU configs. path must contain a slash, otherwise substring(0, -1) throws;
	 * the folder before the last slash is reused for the new file. For "/cfg/set_ABS" the
	 * suggestion is "ABS_" plus the time as yyyyMMdd_HHmmss. A name with no underscore is kept
	 * whole, because lastIndexOf returns -1.
	 */
	public static void saveEcuConfigDlg(final Context context, final String path, final Map<String, List<EcuSaveConfigBean>> map) {
		final EditTextDialog.Builder builder = new EditTextDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.recode_filename));
		String curtime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		int indexOf = path.lastIndexOf("/");
		final String sdPath = path.substring(0, indexOf);
		String name = path.substring(indexOf + 1, path.length());
		int lastIndexOf = name.lastIndexOf("_");
		// suggested name: last "_" part of the old name plus the current time
		String newName = name.substring(lastIndexOf + 1, name.length());
		newName += "_" + curtime;
		builder.setMessage(newName);
		builder.setYesButton(context.getResources().getString(R.string.sure),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final String filename = builder.getContent();
						// Only an exactly empty name is refused, and the dialog is not dismissed,
						// so the user can try again. The typed name is used as is, with no
						// extension added.
						if ("".equals(filename)) {
							ToastUtils.showToast(context, R.string.filename_error);
						} else {
							final String filePath = sdPath + "/" + filename;
							File file = new File(filePath);
							// An existing file goes to the overwrite prompt instead of being
							// silently written over.
							if (file.exists()) {
								dialog.dismiss();
								coverEcuConfigFileDlg(context, path, filePath, map);
							} else {
								dialog.dismiss();
								try {
									saveEcuConfig(filePath, map);
									ToastUtils.showToast(context, R.string.save_config_success);
								} catch (Exception e) {
									File file01 = new File(filePath);
									if (file01.exists()) {
										file01.delete();
									}
									Toast.makeText(context, context.getResources().getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
									e.printStackTrace();
								}
							}
						}
					}

				}).setNoButton(context.getResources().getString(R.string.cancel),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(context, R.string.file_nosaved, Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				});
		EditTextDialog create = builder.create();
		// Not cancelable, so the dialog closes only through its two buttons.
		create.setCancelable(false);
		create.show();
	}

	/**
	 * Naming dialog for record files. filePath needs a slash and a dot after it: for
	 * "/h/dtc_1.xml" the folder is "/h" and the suggested name is "dtc_1". Without them, substring
	 * throws. The chosen name always gets ".xml" appended.
	 */
	public static void saveFileDlg(final Context context, final List<Object> list, String filePath,
			final String flag) {
		final EditTextDialog.Builder builder = new EditTextDialog.Builder(context);
		int indexXml = filePath.lastIndexOf("/");
		int indexDot = filePath.lastIndexOf(".");
		final String sdPath = filePath.substring(0, indexXml);
		String name = filePath.substring(indexXml + 1, indexDot);
		builder.setTitle(context.getResources().getString(R.string.recode_filename));
		builder.setMessage(name);
		builder.setYesButton(context.getResources().getString(R.string.sure),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String filename = builder.getContent();
						if ("".equals(filename)) {
							ToastUtils.showToast(context, R.string.filename_error);
						} else {
							String absolutePath = sdPath + "/" + filename + ".xml";
							File file = new File(absolutePath);
							if (file.exists()) {
								dialog.dismiss();
								coverFileDlg(context, list, absolutePath, flag);
							} else {

								dialog.dismiss();
								// The write runs in writeFileTask, which shows its own wait dialog
								// and reports the result by toast.
								new writeFileTask(context, list, absolutePath, flag).execute();

							}

						}

					}

				}).setNoButton(context.getResources().getString(R.string.cancel),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(context, R.string.file_nosaved, Toast.LENGTH_SHORT).show();
						dialog.dismiss();

					}
				});
		EditTextDialog create = builder.create();
		create.setCancelable(false);
		create.show();
	}

	/**
	 * Naming dialog for a file that already exists at path. Saving renames it into sdCardPath, and
	 * Cancel deletes it. The suggested time is one second ahead of now.
	 */
	public static void showBuilder(final Context context, final String path, final String sdCardPath,final String type) {
		final EditTextDialog.Builder builder = new EditTextDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.recode_filename));
		String curtime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis()+1000));
		// replace the date and time parts of the old file name with the current time
		String substring2 = path.substring(path.lastIndexOf("/"), path.lastIndexOf("."));
		// substring2 starts at the slash, so the first part carries it, but that part is
		// overwritten anyway. Example: "/x/A_B_C.log" gives the parts "/A", "B" and "C"; the first
		// two become the date and the time, producing date_time_C. A name with only one part makes
		// split[1] throw.
		String[] split = substring2.split("_");
		String[] split2 = curtime.split("_");
		split[0] = split2[0];
		split[1] = split2[1];
		String undercurtime = "";
		for (int i = 0; i < split.length; i++) {
			if (i == 0) {
				undercurtime = split[0];
			} else {
				undercurtime = undercurtime + "_" + split[i];
			}
		}
		builder.setMessage(undercurtime).setYesButton(
				context.getResources().getString(R.string.sure),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final String filename = builder.getContent();
						if ("".equals(filename)) {
							Toast.makeText(context, context.getResources().getString(R.string.save_filename),
									Toast.LENGTH_SHORT).show();
						} else {
							File srcFile = new File(path);
							// The parts are joined with no separator, so sdCardPath must already
							// end in one, and type is appended exactly as given.
							String filePath = sdCardPath + filename + type;
							File destfile = new File(filePath);
							if (destfile.exists()){
								coverBulider(context, destfile, srcFile, path, sdCardPath, type);
							}else {
								// Saving is a rename of the file at path, not a copy, so on
								// success the file no longer sits at its old place.
								if (srcFile.renameTo(destfile)) {
									ToastUtils.showToast(context, R.string.save_success);
								} else {
									ToastUtils.showToast(context, R.string.save_failed);
								}
							}
						}
						// Runs on every branch, including after the overwrite prompt opens and
						// after an empty name. An empty name therefore closes the dialog, and the
						// file stays at path.
						dialog.dismiss();
					}

				}).setNoButton(context.getResources().getString(R.string.cancel),
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel deletes the source file, so a record that is not given a name is
						// discarded.
						File file = new File(path);
						if (file.exists()) {
							file.delete();
						}
						dialog.dismiss();
					}
				});
		EditTextDialog create = builder.create();
		create.setCancelable(false);
		create.show();
	}

	/**
	 * Overwrite prompt for showBuilder. Yes renames the source onto the existing destination and
	 * shows a toast based on the renameTo result; No reopens showBuilder, which computes a fresh
	 * name suggestion.
	 */
	static void coverBulider(final Context context, final File destfile, final File srcFile, final String path,
			final String sdCardPath, final String type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.str_information))
				.setMessage(context.getResources().getString(R.string.cover_filename))
				.setPositiveButton(context.getResources().getString(R.string.alert_yes),
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								boolean renamed = srcFile.renameTo(destfile);
								dialog.dismiss();
								ToastUtils.showToast(context, renamed ? R.string.save_success : R.string.save_failed);
							}

						}).setNegativeButton(context.getResources().getString(R.string.alert_no),
								new android.content.DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										showBuilder(context, path, sdCardPath, type);
										dialog.dismiss();
									}
								});
		builder.show();
	}

	/**
	 * Dismisses any dialog the static field holds before replacing it. The Activity cast throws
	 * ClassCastException for a non-Activity context.
	 */
	public static void showInformationDlg(Context context,String msg) {
		if (dialog != null) {
			dialog.dismiss();
		}
		InformationDlg.Builder builder = new InformationDlg.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.str_information));
		builder.setMessage(msg);
		builder.setNegativeButton(context.getResources().getString(R.string.str_information_ok),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog = builder.create();
		dialog.setOwnerActivity((Activity) context);
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void showVideoDlg(Context context) {
		WaitDlg.Builder builder = new WaitDlg.Builder(context);
		builder.setTitle(R.string.str_information).setMessage(R.string.wait_video);
		dialog = builder.create();
		dialog.setOwnerActivity((Activity) context);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Creates the progress dialog without showing it; the caller shows the returned dialog.
	 * disMissDlg can still close it through the static field.
	 */
	public static Dialog showWaitDlg(Context context) {
		ProgressBarDlg.Builder builder = new ProgressBarDlg.Builder(context);

		dialog = builder.create();
		dialog.setOwnerActivity((Activity) context);
		dialog.setCancelable(false);

		return dialog;
	}

	public static void showWritDlg(Context context) {
		ProgressBarDlg.Builder builder = new ProgressBarDlg.Builder(context);

		dialog = builder.create();
		dialog.setOwnerActivity((Activity) context);
		dialog.setCancelable(false);
		dialog.show();

	}

	/**
	 * Unlike the other variant, this leaves the dialog cancelable, as a Dialog is by default, so
	 * the back key can cancel it and trigger cancelLinster.
	 */
	public static void showWritDlg(Context context, DialogInterface.OnCancelListener cancelLinster) {
		ProgressBarDlg.Builder builder = new ProgressBarDlg.Builder(context);
		dialog = builder.create();
		dialog.setOnCancelListener(cancelLinster);
		dialog.setOwnerActivity((Activity) context);
		dialog.show();
	}

	public static void showmsgWaitDlg(Context context, String message) {
		WaitDlg.Builder builder = new WaitDlg.Builder(context);
		builder.setTitle(R.string.str_information).setMessage(message);
		dialog = builder.create();
		dialog.setOwnerActivity((Activity) context);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Writes a record file through writeFile while a non-cancelable wait dialog is shown.
	 * onPreExecute opens that dialog, and onPostExecute closes it and shows a success or failure
	 * toast.
	 */
	static class writeFileTask extends AsyncTask<String, String, String> {

		private Context atContext;
		private List<Object> atList;
		private String atPath;
		private String atFlag;
		/**
		 * The task's own dialog, kept apart from the static field, so disMissDlg does not touch
		 * it.
		 */
		private Dialog waitDialog = null;

		public writeFileTask(Context context, List<Object> list, String path, String flag) {
			atContext = context;
			atList = list;
			atPath = path;
			atFlag = flag;

		}

		@Override
		protected String doInBackground(String... arg0) {
			// flag chooses the writer; a null result means the writer failed.
			return writeFile(atList, atPath, atFlag) ? "" : null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (waitDialog != null) {
				waitDialog.dismiss();
				waitDialog = null;
			}
			// A non-null result, which is the empty string from doInBackground, means success.
			ToastUtils.showToast(atContext, result != null ? R.string.save_success : R.string.save_failed);
		}

		@Override
		protected void onPreExecute() {
			Resources rs = atContext.getResources();
			String tishi = rs.getString(R.string.file_saveing) + "," + rs.getString(R.string.wait);
			WaitDlg.Builder builder = new WaitDlg.Builder(atContext);
			builder.setTitle(R.string.str_information).setMessage(tishi);
			waitDialog = builder.create();
			waitDialog.setOwnerActivity((Activity) atContext);
			waitDialog.setCancelable(false);
			waitDialog.show();
		}

	}

	/**
	 * flag picks the output format. A flag that matches none of these cases writes nothing. Errors
	 * are printed, and the result is false when the writer threw.
	 */
	static boolean writeFile(List<Object> list, String path, String flag) {
		if ("dtc".equals(flag)) {
			try {
				HistoryXml.writeHistoryDtc(list, path, StoragePaths.reportPath, StoragePaths.helpPath);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return false;
			}
		} else

		if ("ecu".equals(flag)) {
			try {
				HistoryXml.writeHistoryEcu(list, path, StoragePaths.reportPath,StoragePaths.helpPath);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return false;
			}
		} else if ("freezedtc".equals(flag)) {
			// This branch catches nothing, so a runtime exception from it leaves writeFile instead
			// of returning false.
			HistoryXml.writeDataStreams(list, path, "FREEZE_FRAME");
		} else if ("freezeDataStream".equals(flag)) {
			try {
				HistoryXml.writeFreezeFrame(list, path, StoragePaths.reportPath, StoragePaths.helpPath, StoragePaths.pendingFilePath);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		// Also reached when flag matches no case, so an unknown flag returns true and the task
		// shows a success toast.
		return true;
	}

}
