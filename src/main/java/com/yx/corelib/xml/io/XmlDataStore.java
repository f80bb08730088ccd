/*
 * Writes a list of objects to an XML file on external storage and reads one record back. saveToXml
 * wraps the list in a root element, writes one element per object and turns each declared field
 * into an attribute through reflection. loadFromXml scans for the first element with a given name
 * and builds a VehicleInfo or MaintainInfo from its attributes. Both give up, with false or null,
 * when external storage is not mounted.
 */
package com.yx.corelib.xml.io;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Xml;

import com.yx.corelib.model.VehicleInfo;
import com.yx.corelib.xml.model.MaintainInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 保存model to file
 */
@SuppressLint("SimpleDateFormat")
public class XmlDataStore {

	/**
	 * 创建xml文件，每个对象的字段作为标签属性写入
	 */
	public static boolean saveToXml(List<?> list, String filePath,
			String fileName, String headXml) {
		boolean flag = true;
		// The list must be non-empty: the first element's class supplies the element name for
		// every entry, and get(0) throws on an empty list before any file work. The name is the
		// last dot-separated part of the class name; for example, com.yx.corelib.model.VehicleInfo
		// gives VehicleInfo.
		Object obj = list.get(0);
		String packname = obj.getClass().getName();
		String tail = packname.split("\\.")[packname.split("\\.").length - 1];

		System.out.println(filePath + fileName);
		DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String nowTime = format.format(new Date());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			/* 首先判断一下資料夾是否存在 */
			File file = new File(filePath);

			if (file.isDirectory()) {
				System.out.println("Folder is Exists.");
			} else {
				file.mkdirs();
				System.out.println("Create Folder successful.");
			}

			file = new File(filePath, fileName);
			XmlSerializer xmlSerializer = Xml.newSerializer();
			FileOutputStream os = null;
			try {
				// Any existing file with this name is overwritten.
				os = new FileOutputStream(file);
				// 序列化器设置输出流，接着设置编码格式
				xmlSerializer.setOutput(os, "UTF-8");
				// 设置xml是否为单独的文档
				xmlSerializer.startDocument("UTF-8", true);
				xmlSerializer.startTag("", headXml);
				for (Object ojbs : list) {
					xmlSerializer.startTag("", tail);

					// Only fields declared by the object's own class are written, including
					// private and static ones, with setAccessible lifting access checks. A null
					// value becomes an empty attribute; other values use toString.
					Field field[] = ojbs.getClass().getDeclaredFields();
					for (int i = 0; i < field.length; i++) {
						String name = field[i].getName();

						field[i].setAccessible(true);
						// 通过反射获取属性值
						Object m = field[i].get(ojbs);
						if (m == null) {
							xmlSerializer.attribute("", name, "");
						} else {
							xmlSerializer.attribute("", name, m.toString());
						}
					}
					xmlSerializer.endTag("", tail);
				}

				xmlSerializer.endTag("", headXml);
				xmlSerializer.endDocument();
				// 刷新一下，让缓冲区的内容全部写到文件中
				os.flush();
				// The stream is closed here and again in finally; any exception inside the try
				// makes the method return false.
				os.close();
			} catch (Exception e) {
				e.printStackTrace();
				flag = false;
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 读取XML文件信息
	 */
	public Object loadFromXml(String filePath, String fileName, String tail) {
		// Returns null when storage is unmounted, the file cannot be opened or parsed, no element
		// matches, or the tail names neither type.
		Object dataInfo = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			// 实例化一个文件对象
			File file = new File(filePath, fileName);

			// 实例化XmlPullParser对象
			XmlPullParser xmlpull = Xml.newPullParser();
			FileInputStream fileInputStream = null;
			try {
				// 获取输入流
				fileInputStream = new FileInputStream(file);
				if (fileInputStream != null) {
					// 初始化XmlPullParser
					xmlpull.setInput(fileInputStream, "UTF-8");
					int current = xmlpull.getEventType();

					while (current != XmlPullParser.END_DOCUMENT) {// 文档未到最后
						switch (current) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							// Matching is on the exact element name. The type to build is then
							// chosen by substring, Vehicle before Maintain, so a name containing
							// both builds a VehicleInfo.
							if (tail.equals(xmlpull.getName())) {
								if (tail.contains("Vehicle")) {
									VehicleInfo vi = new VehicleInfo();
									vi.setContact_persion(xmlpull
											.getAttributeValue(null,
													"contact_person"));
									vi.setTelephone(xmlpull.getAttributeValue(
											null, "telephone"));
									vi.setAddress(xmlpull.getAttributeValue(
											null, "address"));
									vi.setLicense_no(xmlpull.getAttributeValue(
											null, "license_no"));
									vi.setVin_no(xmlpull.getAttributeValue(null,
											"vin_no"));
									vi.setBrand(xmlpull.getAttributeValue(null,
											"brand"));
									vi.setYear(xmlpull.getAttributeValue(null,
											"year"));
									vi.setEngine_volume(xmlpull
											.getAttributeValue(null,
													"engine_volume"));
									vi.setColor(xmlpull.getAttributeValue(null,
											"color"));
									vi.setVehicle_image(xmlpull
											.getAttributeValue(null,
													"vehicle_image"));
									// new Boolean(String) is true only for "true" in any case; a
									// missing attribute gives false.
									vi.setDelete_flag(new Boolean(
											xmlpull.getAttributeValue(null,
													"delete_flag")));
									dataInfo = vi;
									// The first matching element is returned at once; the finally
									// block still closes the stream.
									return dataInfo;
								} else if (tail.contains("Maintain")) {
									MaintainInfo mi = new MaintainInfo();
									mi.setEngineer(xmlpull.getAttributeValue(
											null, "engineer"));
									mi.setDate(xmlpull.getAttributeValue(null,
											"date"));
									mi.setMiles(xmlpull.getAttributeValue(null,
											"miles"));
									mi.setRecords(xmlpull.getAttributeValue(
											null, "records"));

									dataInfo = mi;
									return dataInfo;
								}
							}
							break;
						}
						current = xmlpull.next();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fileInputStream != null) {
					try {
						fileInputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}
		return dataInfo;
	}

}
