/*
 * Exercises the vehicle records screens end to end on a 1024x768dp configuration: the vehicle
 * list, the new and edit forms with their picture chooser, the vehicle detail, maintenance records
 * and their items, and the pictures and fault-code files copied into a record. Each test starts
 * from empty vehicle and history folders on mounted storage. Each screen is built with
 * Robolectric, and the next one is built from the intent it launched, read through
 * Host.nextScreen. Results from finished screens are handed back by hand with returnResult. List
 * contents are read from the laid-out cells, so cell and texts call Host.idle first to let pending
 * UI work run.
 */
package com.yx.uilib.vehiclemanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import start.Host;

/** Vehicle records: the list, adding, editing and deleting vehicles, their maintenance records and media. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp")
public class VehiclesTest {

	/**
	 * Two distinct plates that each begin with one non-ASCII character; the same digits without
	 * that character fail the license check in newVehicleFormChecksItsFields.
	 */
	private static final String PLATE = "\u4eacA12345";
	private static final String OTHER_PLATE = "\u6caaB54321";

	@Before
	public void setUp() {
		Host.signPackage();
		Host.runServices();
		// The device's storage is mounted, as the records need.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Vehicles and history left by earlier tests are removed, so each test starts with no
		// vehicles and no saved files.
		deleteAll(new File(StoragePaths.getVehicleManagementPath()));
		deleteAll(new File(StoragePaths.getHistoryDataPath()));
	}

	@Test
	public void vehicleAddedThroughTheFormShowsInTheList() {
		ActivityController<VehicleManagement> list = Robolectric.buildActivity(VehicleManagement.class).setup();
		// With no vehicles the list holds only the add-car cell.
		assertEquals(list(list.get().getString(R.string.vehicle_addcar)), texts(list.get(), R.id.vehicle_list));
		cell(list.get(), R.id.vehicle_list, 0).performClick();
		// The add-car cell opens the new-vehicle form.
		VehicleNew form = (VehicleNew) open(Host.nextScreen(list.get()));
		// The list is paused while the form is on top; resuming it later makes it show the saved
		// vehicle.
		list.pause();

		// The picture: the camera, the host's, takes one for the chooser.
		form.findViewById(R.id.img_vehicle_imgage).performClick();
		Intent chooseIntent = Host.nextScreen(form);
		CameraImgChoose chooser = (CameraImgChoose) open(chooseIntent);
		// Cell 0 of the chooser is the camera option, which launches an image-capture intent once
		// the looper has idled.
		cell(chooser, R.id.single_photo_choose, 0).performClick();
		idle();
		Intent capture = Host.nextScreen(chooser);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The capture result reaches the chooser with RESULT_OK and a 64x48 bitmap in the data
		// extra.
		shadowOf(chooser).receiveResult(capture, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
		// The chooser finishes with the photo, and its result reaches the form under the intent
		// that opened it.
		returnResult(chooser, form, chooseIntent);

		fill(form, "Wang", "13812345678", "Road1", PLATE, "LSVAB12C3D4567890", "Audi", "1.8T");
		form.findViewById(R.id.btn_vehicle_new_save).performClick();
		assertEquals(form.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());

		list.resume();
		// The add-car cell stays at index 0, so the new plate is at index 1.
		assertEquals(PLATE, texts(list.get(), R.id.vehicle_list).get(1));
	}

	@Test
	public void newVehicleFormChecksItsFields() {
		VehicleNew form = Robolectric.buildActivity(VehicleNew.class).setup().get();
		// Each save checks one rule, starting with an empty contact.
		fill(form, "", "13812345678", "Road1", PLATE, "LSVAB12C3D4567890", "Audi", "1.8T");
		assertSaveSays(form, R.string.contact_null);
		// The plate without its leading character fails the license pattern.
		fill(form, "Wang", "13812345678", "Road1", "A12345", "LSVAB12C3D4567890", "Audi", "1.8T");
		assertSaveSays(form, R.string.license_nomatch);
		// Every field is valid but no picture has been taken yet.
		fill(form, "Wang", "13812345678", "Road1", PLATE, "LSVAB12C3D4567890", "Audi", "1.8T");
		assertSaveSays(form, R.string.carpic_null);

		addVehicle(PLATE, "Wang");
		form = Robolectric.buildActivity(VehicleNew.class).setup().get();
		fill(form, "Li", "13812345678", "Road2", PLATE, "LSVAB12C3D4567891", "Audi", "2.0");
		takePicture(form);
		// A second vehicle with a plate already saved is refused, and the form stays open.
		assertSaveSays(form, R.string.vehicle_isexit);
		assertFalse(form.isFinishing());

		// Leaving with input keeps it as a draft, which the next form starts from; a draft for a
		// plate already saved is dropped.
		form.findViewById(R.id.btn_vehicle_new_cancel).performClick();
		// Cancelling with input asks whether to keep it, and yes finishes the form.
		answer(R.string.vehicle_baseinfo, R.id.btn_yes);
		assertTrue(form.isFinishing());
		form = Robolectric.buildActivity(VehicleNew.class).setup().get();
		// That draft's plate was already saved, so it was dropped and the next form starts empty.
		assertEquals("", text(form, R.id.edt_vehicle_contact));
		fill(form, "Li", "13812345678", "Road2", OTHER_PLATE, "LSVAB12C3D4567891", "Audi", "2.0");
		// This draft has a new plate, so it is kept for the next form.
		form.findViewById(R.id.btn_vehicle_new_cancel).performClick();
		answer(R.string.vehicle_baseinfo, R.id.btn_yes);
		VehicleNew next = Robolectric.buildActivity(VehicleNew.class).setup().get();
		// The next form is filled from the draft, while the list still holds only the saved plate,
		// since a draft is not a vehicle.
		assertEquals("Li", text(next, R.id.edt_vehicle_contact));
		assertEquals("LSVAB12C3D4567891", text(next, R.id.edt_vehicle_vin));
		assertEquals(list(next.getString(R.string.vehicle_addcar), PLATE),
				texts(Robolectric.buildActivity(VehicleManagement.class).setup().get(), R.id.vehicle_list));
	}

	@Test
	public void editedVehicleSticksAfterTheScreenIsReopened() throws IOException {
		addVehicle(PLATE, "Wang");
		VehicleDetail detail = openDetail(PLATE);
		assertEquals("Wang", text(detail, R.id.vehicle_user));
		// On the detail screen the titlebar delete button opens the edit screen.
		detail.findViewById(R.id.titlebar_btn_delete).performClick();
		Intent editIntent = Host.nextScreen(detail);
		VehicleEdit edit = (VehicleEdit) open(editIntent);
		assertEquals(PLATE, text(edit, R.id.edt_vehicle_license));
		((TextView) edit.findViewById(R.id.edt_vehicle_contact)).setText("Zhang");

		// A new picture from the gallery.
		writePicture(new File(Environment.getExternalStorageDirectory(), "DCIM/car.png"));
		edit.findViewById(R.id.img_vehicle_imgage).performClick();
		Intent chooseIntent = Host.nextScreen(edit);
		CameraImgChoose chooser = (CameraImgChoose) open(chooseIntent);
		// Confirming with nothing picked only shows a toast and leaves the chooser open.
		chooser.findViewById(R.id.titlebar_tv_cancel).performClick();
		assertEquals(chooser.getString(R.string.select_one_item), ShadowToast.getTextOfLatestToast());
		// Cell 1 is the gallery option; picking the picture and confirming puts its path into the
		// path extra of the result.
		cell(chooser, R.id.single_photo_choose, 1).performClick();
		chooser.findViewById(R.id.titlebar_tv_cancel).performClick();
		assertTrue(shadowOf(chooser).getResultIntent().getStringExtra("path").endsWith("DCIM/car.png"));
		returnResult(chooser, edit, chooseIntent);

		edit.findViewById(R.id.btn_vehicle_new_save).performClick();
		assertEquals(edit.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		// The detail shows the new contact only after the edit's result reaches it and the looper
		// idles.
		returnResult(edit, detail, editIntent);
		idle();
		assertEquals("Zhang", text(detail, R.id.vehicle_user));

		// A freshly opened detail shows that the change was saved.
		assertEquals("Zhang", text(openDetail(PLATE), R.id.vehicle_user));
	}

	@Test
	public void searchNarrowsTheListAndClearingItBringsAllBack() {
		addVehicle(PLATE, "Wang");
		addVehicle(OTHER_PLATE, "Li");
		VehicleManagement list = Robolectric.buildActivity(VehicleManagement.class).setup().get();
		((TextView) list.findViewById(R.id.vehicle_et_search)).setText("Li");
		assertEquals(list(OTHER_PLATE), texts(list, R.id.vehicle_list));
		// Delete is hidden while the search narrows the list.
		assertEquals(View.INVISIBLE, list.findViewById(R.id.titlebar_btn_delete).getVisibility());
		list.findViewById(R.id.search_clear).performClick();
		List<String> all = texts(list, R.id.vehicle_list);
		assertEquals(list.getString(R.string.vehicle_addcar), all.get(0));
		// After clearing, the add-car cell leads; the order of the two plates isn't checked.
		assertTrue(all.containsAll(list(PLATE, OTHER_PLATE)));
	}

	@Test
	public void deletedVehicleStaysGoneAfterTheScreenIsReopened() {
		VehicleManagement list = Robolectric.buildActivity(VehicleManagement.class).setup().get();
		list.findViewById(R.id.titlebar_btn_delete).performClick();
		// With no vehicles, delete mode is refused with a toast.
		assertEquals(list.getString(R.string.no_del_data), ShadowToast.getTextOfLatestToast());

		addVehicle(PLATE, "Wang");
		addVehicle(OTHER_PLATE, "Li");
		ActivityController<VehicleManagement> screen = Robolectric.buildActivity(VehicleManagement.class).setup();
		list = screen.get();
		list.findViewById(R.id.titlebar_btn_delete).performClick();
		// Delete mode outlasts the screen going to the background.
		screen.pause().resume();
		// In delete mode the add-car cell is gone, leaving the two vehicles.
		assertEquals(2, texts(list, R.id.vehicle_list).size());
		list.findViewById(R.id.titlebar_tv_delete).performClick();
		// Deleting with nothing selected is refused with a toast.
		assertEquals(list.getString(R.string.select_one_item), ShadowToast.getTextOfLatestToast());
		// The row to delete is found by its plate, since the order of the two isn't fixed.
		cell(list, R.id.vehicle_list, texts(list, R.id.vehicle_list).indexOf(PLATE)).performClick();
		list.findViewById(R.id.titlebar_tv_delete).performClick();
		answer(R.string.sure_delete, R.id.btn_yes);

		// After the delete the list opens itself again as a new screen, which is read here.
		VehicleManagement reopened = (VehicleManagement) open(Host.nextScreen(list));
		assertEquals(list(list.getString(R.string.vehicle_addcar), OTHER_PLATE), texts(reopened, R.id.vehicle_list));
		// The vehicle's folder, named by its plate under the management path, is removed along
		// with it.
		assertFalse(new File(StoragePaths.getVehicleManagementPath() + PLATE).exists());
	}

	@Test
	public void maintenanceRecordAddedToAVehicleShowsOnItsDetail() {
		addVehicle(PLATE, "Wang");
		ActivityController<VehicleDetail> detail = detailOf(PLATE);
		detail.get().findViewById(R.id.vehicle_maintenance).performClick();
		// The maintenance tab lists records, with the add-record cell first.
		assertEquals(list(detail.get().getString(R.string.vehicle_addrecord)), texts(detail.get(), R.id.maintain_list));
		cell(detail.get(), R.id.maintain_list, 0).performClick();
		MaintainRecord record = (MaintainRecord) open(Host.nextScreen(detail.get()));
		// The detail is paused while the record form is on top, and on resume it shows the new
		// record.
		detail.pause();

		fillRecord(record, "Chen", "20240315", "12000");
		record.findViewById(R.id.btn_maintain_new_save).performClick();
		assertEquals(record.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		assertTrue(record.isFinishing());

		detail.resume();
		// Records are listed by their date.
		assertEquals(list(detail.get().getString(R.string.vehicle_addrecord), "20240315"),
				texts(detail.get(), R.id.maintain_list));
	}

	@Test
	public void vehicleDetailOutlivesARecreation() {
		addVehicle(PLATE, "Wang");
		ActivityController<VehicleDetail> detail = detailOf(PLATE);
		// Recreating the detail must keep its plate without the list that opened it; this is
		// checked once on the info tab and again on the maintenance tab.
		detail.recreate();
		assertEquals(PLATE, text(detail.get(), R.id.vechicle_license_no));
		detail.get().findViewById(R.id.vehicle_maintenance).performClick();
		idle();
		detail.recreate();
		assertEquals(PLATE, text(detail.get(), R.id.vechicle_license_no));
	}

	@Test
	public void maintenanceRecordFormChecksItsFields() {
		addVehicle(PLATE, "Wang");
		MaintainRecord record = newRecord(PLATE);
		// A new record has the maintenance_add title; one opened from its date has
		// maintenance_add_record.
		assertEquals(record.getString(R.string.maintenance_add), text(record, R.id.title_text));
		record.findViewById(R.id.Vehicle_maintain_data_image).performClick();
		// Media can't be attached before the record is saved, so the tap only shows a toast.
		assertEquals(record.getString(R.string.maintain_baseinfo), ShadowToast.getTextOfLatestToast());
		fillRecord(record, "", "20240315", "12000");
		assertRecordSaveSays(record, R.string.engineer_null);
		// A date with separators fails; the date must be eight digits.
		fillRecord(record, "Chen", "2024-03-15", "12000");
		assertRecordSaveSays(record, R.string.date_nomatch);
		// February 29 of a non-leap year fails a second date rule, while the leap-year February 29
		// below saves.
		fillRecord(record, "Chen", "20230229", "12000");
		assertRecordSaveSays(record, R.string.date_nomatch_2);
		// Mileage with leading zeros and mileage with a fraction are both refused.
		fillRecord(record, "Chen", "20240315", "007");
		assertRecordSaveSays(record, R.string.miles_nomatch);
		fillRecord(record, "Chen", "20240315", "12.5");
		assertRecordSaveSays(record, R.string.miles_nomatch);
		fillRecord(record, "Chen", "20240229", "12000");
		assertRecordSaveSays(record, R.string.save_success);

		record = newRecord(PLATE);
		fillRecord(record, "Zhou", "20240229", "15000");
		// A second record on a date that is already saved is refused, and the form stays open.
		assertRecordSaveSays(record, R.string.engineer_nomatch_isexit);
		assertFalse(record.isFinishing());
	}

	@Test
	public void deletedMaintenanceRecordStaysGone() {
		addVehicle(PLATE, "Wang");
		// Two records, so that deleting one leaves the other to be seen.
		addRecord(PLATE, "20240315");
		addRecord(PLATE, "20240401");
		VehicleDetail detail = detailOf(PLATE).get();
		detail.findViewById(R.id.vehicle_maintenance).performClick();
		idle();
		// Delete mode drops the add-record cell, leaving only the two dates.
		detail.findViewById(R.id.titlebar_btn_delete).performClick();
		List<String> dates = texts(detail, R.id.maintain_list);
		assertEquals(2, dates.size());
		// The record to delete is found by its date rather than its position.
		cell(detail, R.id.maintain_list, dates.indexOf("20240315")).performClick();
		detail.findViewById(R.id.titlebar_tv_delete).performClick();
		answer(R.string.sure_delete, R.id.btn_yes);
		assertEquals(list(detail.getString(R.string.vehicle_addrecord), "20240401"), texts(detail, R.id.maintain_list));

		// A freshly opened detail shows that the deletion was saved.
		detail = detailOf(PLATE).get();
		detail.findViewById(R.id.vehicle_maintenance).performClick();
		assertEquals(list(detail.getString(R.string.vehicle_addrecord), "20240401"), texts(detail, R.id.maintain_list));
	}

	@Test
	public void maintenanceItemsAreKeptWithTheRecord() {
		addVehicle(PLATE, "Wang");
		addRecord(PLATE, "20240315");
		MaintainRecord record = openRecord(PLATE, "20240315");
		// Opened from its date, the record shows the engineer it was saved with.
		assertEquals(record.getString(R.string.maintenance_add_record), text(record, R.id.title_text));
		assertEquals("Chen", text(record, R.id.edt_maintain_engineer));

		record.findViewById(R.id.add_record).performClick();
		Intent itemsIntent = Host.nextScreen(record);
		VehicleMaintenanceActivity items = (VehicleMaintenanceActivity) open(itemsIntent);
		// The button with id cancer asks for an item name; confirming with the name empty shows
		// maintenance_null.
		items.findViewById(R.id.cancer).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		assertEquals(items.getString(R.string.maintenance_null), ShadowToast.getTextOfLatestToast());
		items.findViewById(R.id.cancer).performClick();
		Dialog name = ShadowDialog.getLatestDialog();
		((TextView) name.findViewById(R.id.edit_content)).setText("Oil change");
		name.findViewById(R.id.btn_yes).performClick();
		assertEquals(list("Oil change"), texts(items, R.id.lv));
		ListView itemList = (ListView) items.findViewById(R.id.lv);
		// Ticks the item; ok returns it to the record, which then lists it.
		itemList.performItemClick(itemList.getChildAt(0), 0, 0);
		items.findViewById(R.id.ok).performClick();
		returnResult(items, record, itemsIntent);
		assertEquals(list("Oil change"), texts(record, R.id.add_lv));

		// Reopening the record shows the item was kept with it.
		record = openRecord(PLATE, "20240315");
		assertEquals(list("Oil change"), texts(record, R.id.add_lv));
		record.findViewById(R.id.del_record).performClick();
		Intent deleteIntent = Host.nextScreen(record);
		DelMaintainRecord delete = (DelMaintainRecord) open(deleteIntent);
		// Deleting with nothing ticked is refused with a toast.
		delete.findViewById(R.id.bt_del).performClick();
		assertEquals(delete.getString(R.string.select_delete_items), ShadowToast.getTextOfLatestToast());
		assertEquals(list("Oil change"), texts(delete, R.id.lv_del_maintain_record));
		ListView deleteList = (ListView) delete.findViewById(R.id.lv_del_maintain_record);
		deleteList.performItemClick(deleteList.getChildAt(0), 0, 0);
		delete.findViewById(R.id.bt_del).performClick();
		answer(R.string.is_del_maintain, R.id.btn_yes);
		returnResult(delete, record, deleteIntent);
		assertEquals(list(), texts(record, R.id.add_lv));
		// The empty list after reopening shows the deletion was saved.
		assertEquals(list(), texts(openRecord(PLATE, "20240315"), R.id.add_lv));
	}

	@Test
	public void pictureFromTheHistoryIsCopiedIntoTheRecordAndDeletedFromIt() throws Exception {
		addVehicle(PLATE, "Wang");
		addRecord(PLATE, "20240315");
		// A picture in the history picture folder, for the media chooser to list.
		writePicture(new File(StoragePaths.getPicturePath(), "shot1.png"));
		MaintainRecord record = openRecord(PLATE, "20240315");
		record.findViewById(R.id.Vehicle_maintain_data_image).performClick();
		ActivityController<? extends Activity> media = screen(Host.nextScreen(record));
		assertEquals(record.getString(R.string.datamanager_picture), text(media.get(), R.id.title_text));
		// The grid's only cell is the add cell, whose first text is empty.
		assertEquals(list(""), texts(media.get(), R.id.photo_list));
		// A long press on the add cell renames nothing.
		cell(media.get(), R.id.photo_list, 0).performLongClick();
		cell(media.get(), R.id.photo_list, 0).performClick();
		idle();
		DataManagerMediaChoose chooser = (DataManagerMediaChoose) open(Host.nextScreen(media.get()));
		// The media screen is paused and stopped while the chooser is on top, then restarted below
		// so it shows the copied picture.
		media.pause().stop();
		chooser.findViewById(R.id.btn_vehicle_new_save).performClick();
		assertEquals(chooser.getString(R.string.select_one_item), ShadowToast.getTextOfLatestToast());
		assertEquals(list("shot1.png"), texts(chooser, R.id.vehicle_image_list));
		cell(chooser, R.id.vehicle_image_list, 0).performClick();
		chooser.findViewById(R.id.btn_vehicle_new_save).performClick();
		// The chooser finishes only after its copy is done, so this waits for it.
		Host.waitFor(chooser::isFinishing);

		media.restart().resume();
		assertEquals(list("", "shot1.png"), texts(media.get(), R.id.photo_list));
		// The copy sits in the record's folder: the plate, VehicleMoreData, the record's date,
		// then DataMamaImg.
		File copy = new File(StoragePaths.getVehicleManagementPath() + PLATE
				+ "/VehicleMoreData/20240315/DataMamaImg/shot1.png");
		assertTrue(copy.exists());

		// Deleting it from the record leaves the history's picture.
		media.get().findViewById(R.id.titlebar_btn_delete).performClick();
		// Delete mode hides the add cell, leaving only the picture.
		assertEquals(list("shot1.png"), texts(media.get(), R.id.photo_list));
		cell(media.get(), R.id.photo_list, 0).performClick();
		media.get().findViewById(R.id.titlebar_tv_delete).performClick();
		answer(R.string.sure_delete, R.id.btn_yes);
		assertEquals(list(""), texts(media.get(), R.id.photo_list));
		assertFalse(copy.exists());
		assertTrue(new File(StoragePaths.getPicturePath(), "shot1.png").exists());
	}

	@Test
	public void savedFaultCodesFromTheHistoryAreCopiedIntoTheRecord() throws IOException {
		addVehicle(PLATE, "Wang");
		addRecord(PLATE, "20240315");
		// A saved fault-code file in the history folder, named by a timestamp and a DTC suffix.
		File saved = new File(StoragePaths.getHistorySuffixPath(), "20240315_101500_DTC.xml");
		saved.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(saved);
		out.write("<DTC/>".getBytes("UTF-8"));
		out.close();
		MaintainRecord record = openRecord(PLATE, "20240315");
		record.findViewById(R.id.Vehicle_maintain_data_errorcode).performClick();
		DataManagerCommList data = (DataManagerCommList) open(Host.nextScreen(record));
		assertEquals(record.getString(R.string.datamanager_dtc), text(data, R.id.title_text));
		// Before the add, the record's fault-code list does not hold the file.
		assertFalse(texts(data, R.id.listview_datamanager_list).contains(saved.getName()));

		// The button with id Button opens the history chooser.
		data.findViewById(R.id.Button).performClick();
		Intent chooseIntent = Host.nextScreen(data);
		DataManagerCommChoose chooser = (DataManagerCommChoose) open(chooseIntent);
		List<String> files = texts(chooser, R.id.lv_history);
		// The file is found by name rather than by position.
		cell(chooser, R.id.lv_history, files.indexOf(saved.getName())).performClick();
		chooser.findViewById(R.id.button_add).performClick();
		returnResult(chooser, data, chooseIntent);
		assertTrue(texts(data, R.id.listview_datamanager_list).contains(saved.getName()));
		// The file is copied under the same name into the record's folder.
		assertTrue(new File(StoragePaths.getVehicleManagementPath() + PLATE + "/VehicleMoreData/20240315/"
				+ saved.getName()).exists());
	}

	// --- helpers ---

	/** Adds a vehicle through the form, with the picture the chooser hands back. */
	private static void addVehicle(String plate, String owner) {
		VehicleNew form = Robolectric.buildActivity(VehicleNew.class).setup().get();
		fill(form, owner, "13812345678", "Road1", plate, "LSVAB12C3D4567890", "Audi", "1.8T");
		// Without the picture the save would stop at carpic_null.
		takePicture(form);
		form.findViewById(R.id.btn_vehicle_new_save).performClick();
		// A save that passes every check finishes the form.
		assertTrue(form.isFinishing());
	}

	/** The picture chooser's answer for a photo from the camera. */
	private static void takePicture(Activity form) {
		form.findViewById(R.id.img_vehicle_imgage).performClick();
		// The result is fed straight to the form with result code 20 and a 64x48 bitmap in data,
		// so the chooser screen is never built here.
		shadowOf(form).receiveResult(Host.nextScreen(form), 20,
				new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
	}

	/** Adds a maintenance record through the detail of the vehicle. */
	private static void addRecord(String plate, String date) {
		MaintainRecord record = newRecord(plate);
		fillRecord(record, "Chen", date, "12000");
		record.findViewById(R.id.btn_maintain_new_save).performClick();
		assertTrue(record.isFinishing());
	}

	/** The form of a new maintenance record, from the first cell of the vehicle's records. */
	private static MaintainRecord newRecord(String plate) {
		// A null date makes openRecord tap cell 0, the add-record cell.
		return openRecord(plate, null);
	}

	/** A maintenance record from the vehicle's records, or the form of a new one for null. */
	private static MaintainRecord openRecord(String plate, String date) {
		VehicleDetail detail = detailOf(plate).get();
		detail.findViewById(R.id.vehicle_maintenance).performClick();
		// Cell 0 is add-record; otherwise the record's cell is found by its date among the
		// laid-out cells.
		cell(detail, R.id.maintain_list, date == null ? 0 : texts(detail, R.id.maintain_list).indexOf(date)).performClick();
		return (MaintainRecord) open(Host.nextScreen(detail));
	}

	/** Opens the vehicle's detail from the list, as a tap on its cell does. */
	private static ActivityController<VehicleDetail> detailOf(String plate) {
		VehicleManagement list = Robolectric.buildActivity(VehicleManagement.class).setup().get();
		// The vehicle's cell is found by its plate among the laid-out cells.
		cell(list, R.id.vehicle_list, texts(list, R.id.vehicle_list).indexOf(plate)).performClick();
		Intent intent = Host.nextScreen(list);
		// Checks that the tap leads to the detail before building that screen from the same
		// intent.
		assertEquals(VehicleDetail.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(VehicleDetail.class, intent).setup();
	}

	private static VehicleDetail openDetail(String plate) {
		VehicleDetail detail = detailOf(plate).get();
		// Idles once the detail is built, so its loading has run before it is read.
		idle();
		return detail;
	}

	private static void assertRecordSaveSays(Activity record, int message) {
		record.findViewById(R.id.btn_maintain_new_save).performClick();
		assertEquals(record.getString(message), ShadowToast.getTextOfLatestToast());
	}

	private static void writePicture(File file) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static void fill(Activity form, String contact, String mobile, String address, String license, String vin,
			String brand, String engine) {
		((TextView) form.findViewById(R.id.edt_vehicle_contact)).setText(contact);
		((TextView) form.findViewById(R.id.edt_vehicle_mobile)).setText(mobile);
		((TextView) form.findViewById(R.id.edt_vehicle_address)).setText(address);
		((TextView) form.findViewById(R.id.edt_vehicle_license)).setText(license);
		((TextView) form.findViewById(R.id.edt_vehicle_vin)).setText(vin);
		((TextView) form.findViewById(R.id.edt_vehicle_brand)).setText(brand);
		((TextView) form.findViewById(R.id.edt_vehicle_engine)).setText(engine);
	}

	private static void fillRecord(Activity record, String engineer, String date, String miles) {
		((TextView) record.findViewById(R.id.edt_maintain_engineer)).setText(engineer);
		((TextView) record.findViewById(R.id.edt_maintain_date)).setText(date);
		((TextView) record.findViewById(R.id.edt_maintain_miles)).setText(miles);
	}

	private static void assertSaveSays(Activity form, int message) {
		form.findViewById(R.id.btn_vehicle_new_save).performClick();
		assertEquals(form.getString(message), ShadowToast.getTextOfLatestToast());
	}

	/** Answers the dialog on screen, after checking its message. */
	private static void answer(int message, int button) {
		// Checks that the latest dialog is showing with the expected message, then presses the
		// button and idles so its effects have run.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(dialog.getContext().getString(message),
				((TextView) dialog.findViewById(R.id.lab_message)).getText().toString());
		dialog.findViewById(button).performClick();
		idle();
	}

	/** Hands the result a finished screen set to the screen that started it. */
	private static void returnResult(Activity from, Activity to, Intent request) {
		// Only a finished screen has a result to hand on; it is delivered under the request
		// intent, so the receiver gets the request code it started with.
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	private static ActivityController<? extends Activity> screen(Intent intent) {
		// A null intent means the last action launched no screen.
		assertNotNull("no screen was opened", intent);
		try {
			// Host.screen builds a controller for the intent's class, and setup takes it through
			// create, start and resume.
			return Host.screen(intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static Activity open(Intent intent) {
		return screen(intent).get();
	}

	private static void idle() {
		// 100 ms of idle time lets posted UI work run before the screen is read.
		Host.idle(Duration.ofMillis(100));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A cell of a grid or list as laid out on the screen: the view that takes its taps. */
	private static View cell(Activity activity, int listId, int index) {
		// Idles first so the list is laid out; the cell is the first child of the row's view, the
		// one that takes taps.
		idle();
		// Only laid-out children are indexed, so rows scrolled out of view can't be reached.
		return ((ViewGroup) ((AbsListView) activity.findViewById(listId)).getChildAt(index)).getChildAt(0);
	}

	/** The texts of a grid's or list's cells as laid out on the screen. */
	private static List<String> texts(Activity activity, int listId) {
		idle();
		AbsListView grid = (AbsListView) activity.findViewById(listId);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Each cell is read by its first text that isn't a button, so add cells read as their
			// captions, or as empty in the media grid.
			texts.add(firstText(grid.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	/** The first text of a cell that is no button or tick. */
	private static TextView firstText(View view) {
		// Buttons are TextViews too and are skipped, and CheckBox extends Button, so ticks are
		// skipped with them.
		if (view instanceof TextView && !(view instanceof Button)) {
			return (TextView) view;
		}
		// Searches children depth first and returns null when no text is found.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView text = firstText(((ViewGroup) view).getChildAt(i));
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}

	private static List<String> list(String... items) {
		List<String> list = new ArrayList<String>();
		for (String item : items) {
			list.add(item);
		}
		return list;
	}

	/**
	 * Deletes depth first, because a directory must be empty before it can be deleted; a missing
	 * path lists as null and is skipped.
	 */
	private static void deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}
}
