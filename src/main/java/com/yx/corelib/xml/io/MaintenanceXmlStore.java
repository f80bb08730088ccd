/*
 * Saves and loads vehicle maintenance entries as XML elements carrying VIID and VINAME attributes.
 * save writes one MaintenanceInfo element per entry under a VehicleMaintenances root.
 * loadMaintenances reads back every element with the given tag name, so passing "MaintenanceInfo"
 * as rootTag recovers what save wrote.
 */
package com.yx.corelib.xml.io;

import android.os.Environment;
import android.util.Xml;

import com.yx.corelib.xml.model.VehicleMaintenance;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class MaintenanceXmlStore {
	/**
	 * Flushes and closes the caller's stream once the document ends, so the stream cannot be
	 * written to afterwards.
	 */
	public static void save(List<VehicleMaintenance> vincodes,OutputStream outputStream) throws IOException
	{
		XmlSerializer serializer=Xml.newSerializer();
		serializer.setOutput(outputStream, "UTF-8");
		serializer.startDocument("UTF-8", true);
		serializer.startTag(null, "VehicleMaintenances");
		for (VehicleMaintenance maintenance : vincodes) {
			serializer.startTag(null, "MaintenanceInfo");
			serializer.attribute(null,"VIID",maintenance.getId());
			serializer.attribute(null,"VINAME",maintenance.getName());
			serializer.endTag(null, "MaintenanceInfo");
		}
		serializer.endTag(null, "VehicleMaintenances");
		
		serializer.endDocument();
		outputStream.flush();
		outputStream.close();
	}
	
	/**
	 * Returns an empty list when external storage is not mounted or the file cannot be opened, and
	 * the entries read so far if parsing fails partway. Despite its name, rootTag names the
	 * per-entry element and is matched case-sensitively.
	 */
	public List<VehicleMaintenance> loadMaintenances(String xmldir,String filename,String rootTag)
	{
		List<VehicleMaintenance> vehicleMaintenances=null;
		vehicleMaintenances=new ArrayList<VehicleMaintenance>();
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
        {
            return vehicleMaintenances;
        } 
        else 
        {
        	File dir=new File(xmldir,filename);
   
    		XmlPullParser pullParser = Xml.newPullParser();
			FileInputStream fin=null;
			try {
				fin=new FileInputStream(dir);
			    if (fin == null) return vehicleMaintenances;
			    pullParser.setInput(fin, "UTF-8");
			    String tag_name="";
			    int event = pullParser.getEventType();
			    while (event != XmlPullParser.END_DOCUMENT) {
			        switch (event) {
			        case XmlPullParser.START_TAG:
			        	tag_name=pullParser.getName();
			            // Every element with this name adds one entry, whatever its nesting depth;
			            // a missing attribute leaves that field null.
			            if (rootTag.equals(tag_name)) {
			            	VehicleMaintenance maintenance = new VehicleMaintenance();
			            	maintenance.setName(pullParser.getAttributeValue(null, "VINAME"));
			            	maintenance.setId(pullParser.getAttributeValue(null, "VIID"));
			            	vehicleMaintenances.add(maintenance);
			            }
			            break;
			        default:
			            break;
			        }
			        event = pullParser.next();
			    }
			    
			  } catch (Exception e) {
			      e.printStackTrace();
			  } finally {
			      if (fin != null) {
			          try {
			              fin.close();
			          } catch (IOException e) {
			              e.printStackTrace();
			          }
			      }
			  }
        }
		return vehicleMaintenances;
	}
}
