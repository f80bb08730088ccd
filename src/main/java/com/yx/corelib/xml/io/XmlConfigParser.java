/*
 * Turns a directory of XML files into an in-memory model using XmlPullParser: menus, function step
 * lists, data-stream group trees, and DTC, ECU, command, template, switch and font records.
 * loadProject reads Main.xml, builds the main menu and its functions, and passes each included
 * file to parseMainFile. parseMainFile sends every recognised section to its own sub-parser and
 * stores the result in the static ModelRegistry. Each sub-parser runs from the parser's current
 * event to a named end tag and stops on it without consuming it, so the caller's next advance
 * steps past that tag. Errors are printed and end a loop early, keeping partial results.
 */
package com.yx.corelib.xml.io;

import android.text.TextUtils;

import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.FormatUtils;
import com.yx.corelib.util.NumberUtils;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.DtcLib;
import com.yx.corelib.xml.control.ButtonCtrl;
import com.yx.corelib.xml.control.CheckBoxCtrl;
import com.yx.corelib.xml.control.ColumnInfo;
import com.yx.corelib.xml.control.ComboBoxCtrl;
import com.yx.corelib.xml.control.CustomCtrl;
import com.yx.corelib.xml.control.DataStreamCtrl;
import com.yx.corelib.xml.control.DataStreamGroupWaveCtrl;
import com.yx.corelib.xml.control.DataStreamWaveCtrl;
import com.yx.corelib.xml.control.ImageCtrl;
import com.yx.corelib.xml.control.LabelCtrl;
import com.yx.corelib.xml.control.ListCtrl;
import com.yx.corelib.xml.control.RadioCtrl;
import com.yx.corelib.xml.control.RowInfo;
import com.yx.corelib.xml.control.TextCtrl;
import com.yx.corelib.xml.function.AuthorizeStep;
import com.yx.corelib.xml.function.CallFunction;
import com.yx.corelib.xml.function.CallProtocolStep;
import com.yx.corelib.xml.function.CloseStep;
import com.yx.corelib.xml.function.DlgStep;
import com.yx.corelib.xml.function.EmptyRealStateValueStep;
import com.yx.corelib.xml.function.FunctionStep;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.function.JudgeTipJumpStep;
import com.yx.corelib.xml.function.LoadConfigStep;
import com.yx.corelib.xml.function.ReturnActiveSystemIDStep;
import com.yx.corelib.xml.function.ReturnMenuIDStep;
import com.yx.corelib.xml.function.ReturnStep;
import com.yx.corelib.xml.function.ReturnToMenuStep;
import com.yx.corelib.xml.function.SaveConfigStep;
import com.yx.corelib.xml.function.SetControlStateStep;
import com.yx.corelib.xml.function.SetControlValueStep;
import com.yx.corelib.xml.function.ShowListStep;
import com.yx.corelib.xml.function.ShowStep;
import com.yx.corelib.xml.function.StepInfo;
import com.yx.corelib.xml.function.UpdateDSCtrlStateStep;
import com.yx.corelib.xml.function.UpdateRealStateValueStep;
import com.yx.corelib.xml.function.UpdateUIStep;
import com.yx.corelib.xml.model.ComboBoxItem;
import com.yx.corelib.xml.model.DataStreamParam;
import com.yx.corelib.xml.model.DescriptorRecord;
import com.yx.corelib.xml.model.FlagRecord;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.MDSMenu;
import com.yx.corelib.xml.model.MapRecord;
import com.yx.corelib.xml.model.MenuHolder;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.NameRecord;
import com.yx.corelib.xml.model.NodeRecord;
import com.yx.corelib.xml.model.ParamTable;
import com.yx.corelib.xml.model.StrTable;
import com.yx.corelib.xml.model.TextListRecord;
import com.yx.corelib.xml.model.ValueRecord;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * An instance keeps only the string tables between calls. Everything parsed is either returned in
 * a local collection or written into ModelRegistry, whose accessors are static, so that state is
 * shared by all instances.
 */
public class XmlConfigParser {
	/**
	 * String tables passed to every StringTableLoader.translate call in this class; set once by
	 * the constructor.
	 */
	private  Map<String, StrTable>		strTables;
	
	/**
	 * Stores the caller's map reference itself, not a copy, so later changes the caller makes to
	 * that map are seen by later parses.
	 */
	public XmlConfigParser(Map<String, StrTable> strTables)
	{
		this.strTables = strTables;
	}
	
	//解析字体
	private  Map<String,FlagRecord> parseFonts(XmlPullParser parser,String tag,String tag_name)
	{
		// Collects font elements named tag_name into a LinkedHashMap keyed by their ID, so
		// iteration follows document order. Attributes map as ID to text, size to count, bold to
		// enabled, underline to visible and italic to locked. Boolean.parseBoolean accepts only
		// "true" in any letter case, so an absent or misspelt flag reads as false.
		Map<String,FlagRecord>	mAllFonts = new LinkedHashMap<String,FlagRecord>();
		try{
			boolean			bFinished = false;
			FlagRecord		objFlagRecord = null;
			int		nEventType = parser.getEventType();
			while (nEventType != XmlPullParser.END_DOCUMENT && !bFinished) {
				try
				{
					String strNodeName = parser.getName();
					switch (nEventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG: {
							//解析字体信息
							if (tag_name.equals(strNodeName)) {
								objFlagRecord = new FlagRecord();
								objFlagRecord.setText(parser.getAttributeValue(null, "ID"));
								// Integer.parseInt throws NumberFormatException on a missing or
								// non-numeric size. The catch below then returns the fonts stored
								// so far, so one bad size drops that font and every font after it.
								objFlagRecord.setCount(Integer.parseInt(parser.getAttributeValue(null, "size")));
								objFlagRecord.setEnabled(Boolean.parseBoolean(parser.getAttributeValue(null, "bold")));
								objFlagRecord.setVisible(Boolean.parseBoolean(parser.getAttributeValue(null, "underline")));
								objFlagRecord.setLocked(Boolean.parseBoolean(parser.getAttributeValue(null, "italic")));
								// A later font with the same ID replaces the earlier value but
								// keeps the earlier position, since re-inserting a key does not
								// reorder a LinkedHashMap.
								mAllFonts.put(objFlagRecord.getText(), objFlagRecord);
							}
						}
						break;
					case XmlPullParser.END_TAG: {
						if (tag.equals(strNodeName))
						{
							bFinished = true;
						}
					}
					break;
				}

				// Once the closing tag is seen, the parser is left on it and parseMainFile's own
				// next() steps past it. Advancing here as well would let the caller's next() jump
				// over whatever event follows, which may be the next section's start tag.
				if (!bFinished)
				{
					nEventType = parser.next();
				}
			}catch(NumberFormatException ex){
				ex.printStackTrace();
				return mAllFonts;
			}catch(IOException ex){
				ex.printStackTrace();
				return mAllFonts;
			}
		}
	}catch(XmlPullParserException ex){
		ex.printStackTrace();
	}
	return mAllFonts;
	}
	
	//解析开关
	private  Map<String,MapRecord>  parseSwitches(XmlPullParser parser,String tag,String tag_case)
	{
		// Builds one MapRecord per switch element (named by tag_case), keyed by its ID. Each case
		// child adds its value attribute and text to an ordered LinkedHashMap, and a default
		// child's text becomes the label. The outer HashMap does not keep switch order, unlike the
		// case maps inside each record.
		Map<String,MapRecord>		mAllSwitchs = new HashMap<String,MapRecord>();
		try{
			int		nEventType = parser.getEventType();
			boolean		bFinished = false;
			MapRecord	objMapRecord = null;
			LinkedHashMap<String,String>	mCases = null;	
			while (nEventType != XmlPullParser.END_DOCUMENT && !bFinished)
			{
				try
				{
					String	strNodeName = parser.getName();
					switch (nEventType) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG: {
							if (tag_case.equals(strNodeName)) {
								objMapRecord = new MapRecord();
								mCases = new LinkedHashMap<String,String>();								
								objMapRecord.setKey(parser.getAttributeValue(null, "ID"));
							} else if ("case".equalsIgnoreCase(strNodeName))	{// 解析case
								// nextText returns the element's text and leaves the parser on the
								// case end tag, which the END_TAG branch ignores. A repeated case
								// value overwrites the earlier text but keeps its first position.
								mCases.put(parser.getAttributeValue(null, "value"),parser.nextText());
							} else if ("default".equalsIgnoreCase(strNodeName))	{// 解析default
								objMapRecord.setLabel(parser.nextText());
							}
						} break;
						case XmlPullParser.END_TAG: {
							if (tag.equals(strNodeName)) {
								bFinished = true;
							} else if (tag_case.equals(strNodeName)) {
								// A record is stored only when its switch element closes.
								// objMapRecord and mCases are cleared so the next switch starts
								// with fresh objects.
								objMapRecord.setEntries(mCases);					
								mAllSwitchs.put(objMapRecord.getKey(), objMapRecord);
								objMapRecord = null;
								mCases = null;
							}
						} break;
					}
					if (!bFinished)
					{
						nEventType = parser.next();
					}
				}catch(NumberFormatException ex){
					ex.printStackTrace();
					return mAllSwitchs;
				}catch(IOException ex){
					ex.printStackTrace();
					return mAllSwitchs;
				}

			}
		}catch(XmlPullParserException ex){
			ex.printStackTrace();
		}
		return mAllSwitchs;
	}
	
	//解析命令配置
	private  Map<String,ValueRecord>  parseCommands(XmlPullParser parser,String tag,List<String> names)
	{
		// Reads command elements until the end tag named tag, keyed by ID. Each record carries its
		// position among the commands as text; the buffer_offset, reserved and length attributes
		// as code, label and unit; and the element text as serial. Every ID is also appended to
		// names in document order.
		Map<String,ValueRecord>	mPorotocols			
		= new HashMap<String,ValueRecord>();
		int	nIndex = 0;
		try{
			int   nEventType = parser.getEventType();
			boolean	bFinished = false;
			ValueRecord		objValueRecord = null;
			while (nEventType != XmlPullParser.END_DOCUMENT && !bFinished)
			{
				try
				{
					String	strNodeName = parser.getName();
					switch (nEventType) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG: {
							if ("command".equals(strNodeName)) {
								objValueRecord = new ValueRecord();
								// Example: the third command read gets the subtitle "2", because
								// nIndex starts at 0 and is incremented only after a command has
								// been stored.
								objValueRecord.setSubtitle(String.format("%d", nIndex));
								objValueRecord.setTitle(parser.getAttributeValue(null,"ID"));
								objValueRecord.setCode(parser.getAttributeValue(null,"buffer_offset"));
								objValueRecord.setLabel(parser.getAttributeValue(null,"reserved"));
								objValueRecord.setUnit(parser.getAttributeValue(null,"length"));
								objValueRecord.setSerial(parser.nextText());

								mPorotocols.put(objValueRecord.getTitle(),	objValueRecord);

								// names keeps duplicates. Two commands with the same ID leave one
								// map entry holding the later record, but the ID appears twice in
								// names.
								names.add(objValueRecord.getTitle());
								nIndex++;
							}
						} break;
						case XmlPullParser.END_TAG: {
							if (tag.equals(strNodeName))  {
								bFinished = true;
							}
						} break;
					}
					if (!bFinished)
					{
						nEventType = parser.next();
					}
				}catch(NumberFormatException ex){
					ex.printStackTrace();
					return mPorotocols;
				}catch(IOException ex){
					ex.printStackTrace();
					return mPorotocols;
				}

			}
		}catch(XmlPullParserException ex){
			ex.printStackTrace();
		}
		return mPorotocols;
	}
	
	//解析数据流组
	private  void  parseDataStreamGroup(NodeRecord  objTreeNode,XmlPullParser parser)
	{
		// Fills objTreeNode with the contents of one group. Nested groups become children parsed
		// by recursion, data_stream elements become DataStreamInfo entries keyed by integer ID,
		// and data_stream_reference elements become entries that point at another stream. Entries
		// are also written to ModelRegistry.getStreamInfoByIndex(). The method returns on a group
		// end tag, which is the one closing its own group because nested groups consume theirs.
		// Only XML and IO exceptions are caught here; a NumberFormatException passes up to the
		// caller.
		try{
			int nEventType = parser.getEventType();

			boolean bFinished = false;
			DataStreamInfo objDataStreamInfo = null;
			NodeRecord objNodeRecord = null;		

			while (nEventType != XmlPullParser.END_DOCUMENT && !bFinished)
			{
				String strNodeName = parser.getName();
				switch (nEventType)
				{
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG: {
					// 解析group
					if ("group".equals(strNodeName)){
						objNodeRecord = new NodeRecord();
						LinkedHashMap<Integer, DataStreamInfo> mStreamsIndex = new LinkedHashMap<Integer, DataStreamInfo>();
						LinkedHashMap<String, NodeRecord> mChildren = new LinkedHashMap<String, NodeRecord>();
						objNodeRecord.setStreamInfos(mStreamsIndex);
						objNodeRecord.setChildren(mChildren);
						
						objNodeRecord.setKeyName(parser.getAttributeValue(null,	"ID"));
						objNodeRecord.setDisplayName(parser.getAttributeValue(null,"visible"));
						objNodeRecord.setGroupName(StringTableLoader.translate(strTables,
								parser.getAttributeValue(null, "caption")));
					
						// The child is attached before its contents are read, so it stays in the
						// tree even if the recursive call stops early on an error.
						objTreeNode.getChildren().put(objNodeRecord.getKeyName(),objNodeRecord);
						
						// Moving inside the group before recursing means the recursive call never
						// sees this group's start tag, so it does not create a second node for it.
						nEventType = parser.nextTag();
						
						parseDataStreamGroup(objNodeRecord,parser);
					} else if ("data_stream".equals(strNodeName)) {
						objDataStreamInfo = new DataStreamInfo();
						// If NumberUtils.hexToDecimalString returns null, the element is skipped
						// entirely: nothing is stored. Its child elements are then seen by this
						// loop, where only the names group, data_stream and data_stream_reference
						// have any effect.
						String strIDWithDecimalStyle = NumberUtils.hexToDecimalString(parser.getAttributeValue(null,"ID"));						
						if(strIDWithDecimalStyle != null){
							objDataStreamInfo.setStrID(strIDWithDecimalStyle);
							objDataStreamInfo.setStrCaption(StringTableLoader.translate(strTables,
									parser.getAttributeValue(null, "caption")));
							
							objDataStreamInfo.setStrUnit(StringTableLoader.translate(strTables,
									parser.getAttributeValue(null, "unit")));
							
							objDataStreamInfo.setStrMinValue(StringTableLoader.translate(strTables,
									parser.getAttributeValue(null, "min")));
							
							objDataStreamInfo.setStrMaxValue(StringTableLoader.translate(strTables,
									parser.getAttributeValue(null, "max")));
						
							objDataStreamInfo.setBNumericTypes(ParseUtils.parseBoolean(StringTableLoader.translate(strTables,
									parser.getAttributeValue(null, "numeric_types"))));
							objDataStreamInfo.setSeriesAndDataset();
							// A stream is marked standard only when neither the translated max nor
							// the translated min equals the empty string.
							if((!"".equals(objDataStreamInfo.getStrMaxValue()))
									&&(!"".equals(objDataStreamInfo.getStrMinValue())))
							{
									objDataStreamInfo.setStandard(true);
							}
							String bvisible = parser.getAttributeValue(null,"visible");
							// Steps off the data_stream start tag before calling
							// parseDataStreamParam. That method reads command_id, formula and
							// similar children and stops on the data_stream end tag, which the
							// nextTag at the bottom then passes.
							parser.next();
							objDataStreamInfo.setObjDataStreamParam(parseDataStreamParam(parser, "data_stream"));
							// A visible attribute of exactly "false" still consumes the stream's
							// parameters but leaves the stream out of both maps. Any other value,
							// or none, stores it.
							if((bvisible != null) && ("false".equals(bvisible))){}
							else {
								// The node and the registry use the same integer key. Example: a
								// converted ID of " 12" is trimmed and parsed to 12; a non-numeric
								// string throws NumberFormatException, which leaves this method.
								objTreeNode.getStreamInfos().put(Integer.parseInt(objDataStreamInfo.getStrID().trim()), objDataStreamInfo);
								ModelRegistry.getStreamInfoByIndex().put(Integer.parseInt(objDataStreamInfo.getStrID().trim()), objDataStreamInfo);
							}									
						}
					}else if("data_stream_reference".equals(strNodeName)){
						objDataStreamInfo = new DataStreamInfo();
							String IDWithDecimalStyle = parser.getAttributeValue(null,"ID");						
							if(IDWithDecimalStyle != null){
								objDataStreamInfo.setStrID(IDWithDecimalStyle);							
								// The caption is copied from the stream already registered under
								// reference_ID. The referenced data_stream must therefore have
								// been parsed earlier, in this file or in one loaded before it;
								// otherwise an empty caption string is passed to translate. Unlike
								// data_stream, the ID attribute here is used as written, so it
								// must already be decimal for Integer.parseInt below.
								DataStreamInfo objRefInfo = ModelRegistry.getStreamInfoByIndex().get
													(ParseUtils.parseHexOrInt(parser.getAttributeValue(null,"reference_ID")));																
								String strReferenceCaption = "";
								if(objRefInfo != null)
								{
									strReferenceCaption = objRefInfo.getStrCaption();
								}
								objDataStreamInfo.setStrCaption(StringTableLoader.translate(strTables,strReferenceCaption));
								objDataStreamInfo.setbReferenceType(true);
								objDataStreamInfo.setStrReferenceID(ParseUtils.parseHexOrIntDefaultNeg(parser.getAttributeValue(null,"reference_ID")));						
								objDataStreamInfo.setSeriesAndDataset();
								objTreeNode.getStreamInfos().put(Integer.parseInt(objDataStreamInfo.getStrID().trim()), objDataStreamInfo);
								ModelRegistry.getStreamInfoByIndex().put(Integer.parseInt(objDataStreamInfo.getStrID().trim()), objDataStreamInfo);
							}							
					}
				} break;
				case XmlPullParser.END_TAG:
				{
					if ("group".equals(strNodeName)){
						bFinished = true;
					}
				} break;
				}

				if (!bFinished)
				{
					// nextTag skips whitespace-only text. Text with other characters between these
					// tags raises XmlPullParserException, which is caught below and ends this
					// call.
					nEventType = parser.nextTag();
				}
			}
		}catch(XmlPullParserException ex){
			ex.printStackTrace();
		}catch(IOException ex){
			ex.printStackTrace();
		}
	}
	
	//解析数据流组
    private  void  parseDataStreamGroupLib(NodeRecord  objTreeNode,XmlPullParser parser)
{
		// Same walk as parseDataStreamGroup, with two differences. Streams are registered in
		// ModelRegistry.getStreamInfos() instead of getStreamInfoByIndex(). A
		// data_stream_reference takes its caption from its own caption attribute rather than from
		// the referenced stream, so no earlier definition is needed. Nested groups recurse into
		// this variant.
		try{
		int nEventType = parser.getEventType();

		boolean bFinished = false;
		DataStreamInfo objDataStreamInfo = null;
		NodeRecord objNodeRecord = null;

		while (nEventType != XmlPullParser.END_DOCUMENT && !bFinished)
		{
			String strNodeName = parser.getName();
			switch (nEventType)
			{
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG: {
				// 解析group
				if ("group".equals(strNodeName)){
					objNodeRecord = new NodeRecord();
					LinkedHashMap<Integer, DataStreamInfo> mStreamsIndex = new LinkedHashMap<Integer, DataStreamInfo>();
					LinkedHashMap<String, NodeRecord> mChildren = new LinkedHashMap<String, NodeRecord>();
					objNodeRecord.setStreamInfos(mStreamsIndex);
					objNodeRecord.setChildren(mChildren);
					
					objNodeRecord.setKeyName(parser.getAttributeValue(null,	"ID"));
					objNodeRecord.setDisplayName(parser.getAttributeValue(null,"visible"));
					objNodeRecord.setGroupName(StringTableLoader.translate(strTables,
							parser.getAttributeValue(null, "caption")));
				
					objTreeNode.getChildren().put(objNodeRecord.getKeyName(),objNodeRecord);
					
					nEventType = parser.nextTag();
					
					parseDataStreamGroupLib(objNodeRecord,parser);
				} else if ("data_stream".equals(strNodeName)) {
					objDataStreamInfo = new DataStreamInfo();
					String strIDWithDecimalStyle = NumberUtils.hexToDecimalString(parser.getAttributeValue(null,"ID"));						
					if(strIDWithDecimalStyle != null){
						objDataStreamInfo.setStrID(strIDWithDecimalStyle);
						objDataStreamInfo.setStrCaption(StringTableLoader.translate(strTables,
								parser.getAttributeValue(null, "caption")));
						
						objDataStreamInfo.setStrUnit(StringTableLoader.translate(strTables,
								parser.getAttributeValue(null, "unit")));
						
						objDataStreamInfo.setStrMinValue(StringTableLoader.translate(strTables,
								parser.getAttributeValue(null, "min")));
						
						objDataStreamInfo.setStrMaxValue(StringTableLoader.translate(strTables,
								parser.getAttributeValue(null, "max")));
					
						objDataStreamInfo.setBNumericTypes(ParseUtils.parseBoolean(StringTableLoader.translate(strTables,
								parser.getAttributeValue(null, "numeric_types"))));
						objDataStreamInfo.setSeriesAndDataset();
						if((!"".equals(objDataStreamInfo.getStrMaxValue()))
								&&(!"".equals(objDataStreamInfo.getStrMinValue())))
						{
								objDataStreamInfo.setStandard(true);
						}
						String bvisible = parser.getAttributeValue(null,"visible");
						parser.next();
						objDataStreamInfo.setObjDataStreamParam(parseDataStreamParam(parser, "data_stream"));
						if((bvisible != null) && ("false".equals(bvisible))){}
						else {
							objTreeNode.getStreamInfos().put(Integer.parseInt(objDataStreamInfo.getStrID().trim()), objDataStreamInfo);
							ModelRegistry.getStreamInfos().put(Integer.parseInt(objDataStreamInfo.getStrID().trim()), objDataStreamInfo);
						}							
					}
				}else if("data_stream_reference".equals(strNodeName)){
					objDataStreamInfo = new DataStreamInfo();
						String IDWithDecimalStyle = parser.getAttributeValue(null,"ID");						
						if(IDWithDecimalStyle != null){
							objDataStreamInfo.setStrID(IDWithDecimalStyle);							
							objDataStreamInfo.setStrCaption(StringTableLoader.translate(strTables,
									parser.getAttributeValue(null, "caption")));
							objDataStreamInfo.setbReferenceType(true);
							objDataStreamInfo.setStrReferenceID(ParseUtils.parseHexOrIntDefaultNeg(parser.getAttributeValue(null,"reference_ID")));						
							objDataStreamInfo.setSeriesAndDataset();
							objTreeNode.getStreamInfos().put(Integer.parseInt(objDataStreamInfo.getStrID().trim()), objDataStreamInfo);
							ModelRegistry.getStreamInfos().put(Integer.parseInt(objDataStreamInfo.getStrID().trim()), objDataStreamInfo);
						}							
				}
			} break;
			case XmlPullParser.END_TAG:
			{
				if ("group".equals(strNodeName)){
					bFinished = true;
				}
			} break;
			}

			if (!bFinished)
			{
				nEventType = parser.nextTag();
			}
		}
	}catch(XmlPullParserException ex){
		ex.printStackTrace();
	}catch(IOException ex){
		ex.printStackTrace();
	}
}
	
	//解析配置模板
	private  Map<String,TextListRecord>  parseTemplates(XmlPullParser parser,String tag1,String  tag2)
	{
		// Collects one TextListRecord per tag2 element, keyed by its ID, with template_number as
		// the note, until the end tag named tag1. Every other start tag inside is treated as an
		// entry line of the current record, added in document order.
		Map<String,TextListRecord>		mConfigTexts = new LinkedHashMap<String,TextListRecord>();
		try{
			int				nEventType = parser.getEventType();
			TextListRecord	objTextListRecord = null;	
			boolean bFinished = false;
			while (nEventType != XmlPullParser.END_DOCUMENT && ! bFinished)
			{
				try
				{
					String	strNodeName = parser.getName();
					switch (nEventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
					{
						if(tag2.equals(strNodeName))
						{
							objTextListRecord = new TextListRecord();
							objTextListRecord.setCategory(parser.getAttributeValue(null, "ID"));						
							objTextListRecord.setNote(parser.getAttributeValue(null, "template_number"));
						}
						else
						{
							// Entry rules: with command_flag equal to "true" in any case, the text
							// is passed through ModelRegistry.resolveValues and added only when
							// non-empty. With any other non-empty command_flag, the element is
							// ignored and its text is never read. With no command_flag, or an
							// empty one, the raw text is added even if it is empty.
							String  strComand_Flag = parser.getAttributeValue(null,"command_flag");
							if(!TextUtils.isEmpty(strComand_Flag))
							{
								if(strComand_Flag.equalsIgnoreCase("true"))
								{
									String	strCommand = parser.nextText();
									//解析
									if(!TextUtils.isEmpty(strCommand))
									{	
										objTextListRecord.addEntry(ModelRegistry.resolveValues(strCommand)) ;
									}								
								}
							}
							else
							{
								objTextListRecord.addEntry(parser.nextText());
							}
						}
					} break;
					case XmlPullParser.END_TAG: {
						if (tag1.equals(strNodeName))	{
							bFinished = true;						
						}
						else	if(tag2.equals(strNodeName))	{
							// A record is stored only when its tag2 element closes. A later record
							// with the same ID replaces the earlier value but keeps its position
							// in the LinkedHashMap.
							mConfigTexts.put(objTextListRecord.getCategory(), objTextListRecord);	
							objTextListRecord = null;
						}
					} break;
					}
					if (!bFinished)	{
						nEventType = parser.next();
					}
				}catch(NumberFormatException ex){
					ex.printStackTrace();
					return mConfigTexts;
				}catch(IOException ex){
					ex.printStackTrace();
					return mConfigTexts;
				}

			}
		}catch(XmlPullParserException ex){
			ex.printStackTrace();
		}
		return mConfigTexts;
	}
	
	//解析功能配置
    private  NameRecord  parseFunctionConfig(XmlPullParser parser,String str)
{
		// Returns a NameRecord whose label is the text of enter_function and whose hint is the
		// text of quit_function, matched ignoring case, reading until the end tag named str. If
		// either element appears more than once, the last one wins; if it is absent, that field
		// keeps NameRecord's default.
		NameRecord  objRecord = new NameRecord();
		try{
			int		nEventType = parser.getEventType();
			boolean bFinished = false;
			while (nEventType != XmlPullParser.END_DOCUMENT && !bFinished)
			{
				try{
					String	strNodeName = parser.getName();
					switch (nEventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
					{
						if ("enter_function".equalsIgnoreCase(strNodeName))	{
							objRecord.setLabel(parser.nextText());
						} else if("quit_function".equalsIgnoreCase(strNodeName)) {
							objRecord.setHint(parser.nextText());
						}
					} break;
					case XmlPullParser.END_TAG: {
						if (str.equals(strNodeName))	{
							bFinished = true;
						}
					} break;
					}
					if (!bFinished)	{
						nEventType = parser.next();
					}
				}catch(NumberFormatException ex){
					ex.printStackTrace();
					return objRecord;
				}catch(IOException ex){
					ex.printStackTrace();
					return objRecord;
				}

			}
		}catch(XmlPullParserException ex){
			ex.printStackTrace();
		}
		return objRecord;
	}
	
	//解析数据流参数信息
	private  DataStreamParam parseDataStreamParam(XmlPullParser parser,String tag)
	{
		// Reads the child elements of one stream or ECU entry until the end tag named tag.
		// command_id text goes through ModelRegistry.resolveValues. valid_byte_offset,
		// valid_byte_number, formula and format text is stored as written. caculate contributes
		// only its type attribute. Unknown children are passed over. Callers place the parser just
		// after the owning start tag.
		DataStreamParam objDataStreamParam = new DataStreamParam();
		try {
			boolean bFinished = false;
			int nEventType = parser.getEventType();
			while (nEventType != XmlPullParser.END_DOCUMENT && ! bFinished)
			{
				try
				{
					String	strNodeName = parser.getName();
					switch(nEventType)
					{
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							{
								if("command_id".equals(strNodeName))
								{
									objDataStreamParam.setCommand(ModelRegistry.resolveValues(parser.nextText()));
								}
								else if("valid_byte_offset".equals(strNodeName))
								{
									objDataStreamParam.setValidByteOffset(parser.nextText());
								}
								else if("valid_byte_number".equals(strNodeName))
								{
									objDataStreamParam.setValidByteNumber(parser.nextText());
								}
								else if("caculate".equals(strNodeName))
								{
									// Only the attribute is read here. The loop then continues
									// into caculate's own content, so a formula nested inside it
									// is still picked up by the branch below.
									objDataStreamParam.setCaculateType(parser.getAttributeValue(null, "type"));
								}
								else if("formula".equals(strNodeName))
								{

									objDataStreamParam.setFormula(parser.nextText());
								}
								else if("format".equals(strNodeName))
								{
									objDataStreamParam.setFormat(parser.nextText());
								}

							}
							break;
						case XmlPullParser.END_TAG:
							{
								if(tag.equals(strNodeName))
								{
									bFinished = true;
								}
							}
							break;
					}
				
					if(!bFinished)
					{
						nEventType = parser.next();
					}
				}catch(NumberFormatException ex){
					ex.printStackTrace();
					return objDataStreamParam;
				}catch(IOException ex){
					ex.printStackTrace();
					return objDataStreamParam;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		return objDataStreamParam;
	}
	
	//调用协议时转换参数
	private void convertProtocolParams(FunctionUnit objFunctionUnit)
	{
		   // Second pass over a parsed function. It sets the step cursor to -1 and walks the steps
		   // with getNextStep. For step type 1, which parseFunction assigns to call_protocol
		   // steps, it re-resolves each param of data type 6 through ModelRegistry.resolveValues.
		   // Callers run it after parseFunction and before storing the unit.
		   objFunctionUnit.setCurrentStep(-1);
			FunctionStep objStep = null;
			StepInfo	objStepBase = null;
			
			while ((objStep = objFunctionUnit.getNextStep()) != null)
			{
				objStepBase = (StepInfo) objStep;
				
				if (objStepBase.getStepType() == 1)
				{
					List<LabelRecord> objParamInfoList = ((CallProtocolStep)objStepBase).getParamInfo();
					for(int j=0;j<objParamInfoList.size();j++)
					{
						//类型为6的参数值需重新解析
						if(objParamInfoList.get(j).getCount() == 6)
						{
							// The unit holds the param's value attribute, copied there by
							// parseParams; the resolved result replaces it in place.
							objParamInfoList.get(j).setUnit(
									ModelRegistry.resolveValues(objParamInfoList.get(j).getUnit()));
						}
					}
				}
			}
	}
	
	//解析数据配置
	public  MenuHolder loadProject(String strTitle)
	{
		// Entry point for a project directory. It reads strTitle/Main.xml, builds the main menu
		// and its sub-menus, and parses function elements into ModelRegistry.getFunctions(). Each
		// included file is loaded through parseMainFile at the point where its include element
		// appears. Whatever state the parse ends in, the finally block publishes the holder to
		// ModelRegistry and the holder is returned, so a missing file yields a holder with a null
		// menu.
		MenuHolder  objHolder = new MenuHolder();
		MDSMenu		objMainMenu = null;
		List<String> lstNames = new ArrayList<String>();
		String xml_path =strTitle+ "/Main.xml";
		// The parser reads the path that FileUtils.backupXmlToTemp returns. The finally block
		// passes that path and the original to FileUtils.deleteIfDifferent.
		String strXmlPath = FileUtils.backupXmlToTemp(xml_path);
		InputStream in = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();

			in = new FileInputStream(strXmlPath);

			parser.setInput(in, "UTF-8");
			int eventType = parser.getEventType();
			MDSMenu obj = null;
			List<MDSMenu> sub_menus = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				try
				{
					switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG: {
							if ("include".equals(name)) {
								// The included file is parsed synchronously with a separate
								// parser, so everything it registers is in ModelRegistry before
								// the elements that follow this include in Main.xml are read.
								parseMainFile(strTitle+ "/" + parser.getAttributeValue(null, "file"));
							}else if ("main_menu".equals(name)) {
								objMainMenu = new MDSMenu();
								objMainMenu.setStyle(parser.getAttributeValue(null, "style"));
								objMainMenu.setId(parser.getAttributeValue(null,"ID"));						
								objMainMenu.setCaptionId(parser.getAttributeValue(null, "caption"));
								objMainMenu.setCaption(StringTableLoader.translate(strTables,
										parser.getAttributeValue(null, "caption")));
								objMainMenu.setFunction(parser.getAttributeValue(null,"function"));
								objMainMenu.setDiaPermission(parser.getAttributeValue(null, "permission_bit_index"));
							String strPermission = parser.getAttributeValue(null, "permission");
							// An absent or empty permission gives 0. Otherwise Integer.valueOf
							// needs a plain decimal: "3" gives 3, while "0x3" throws
							// NumberFormatException and ends the Main.xml loop.
							if(null != strPermission &&!strPermission.isEmpty()){
								objMainMenu.setPermission(Integer.valueOf(strPermission));
							}else{
								objMainMenu.setPermission(0);
							}
								// A fresh list for the top-level menus that follow; it is attached
								// to the main menu when main_menu closes.
								sub_menus = new ArrayList<MDSMenu>();
							} else if ("menu".equals(name)) {
								obj = new MDSMenu();
								obj.setStyle(parser.getAttributeValue(null, "style"));
								obj.setId(parser.getAttributeValue(null, "ID"));
								obj.setCaptionId(parser.getAttributeValue(null, "caption"));
								obj.setCaption(StringTableLoader.translate(strTables,
										parser.getAttributeValue(null, "caption")));
								obj.setFunction(parser.getAttributeValue(null, "function"));
								obj.setType(parser.getAttributeValue(null, "type"));
								obj.setPath(parser.getAttributeValue(null, "path"));
								obj.setDiaPermission(parser.getAttributeValue(null, "permission_bit_index"));
								String hide = parser.getAttributeValue(null, "project_hide");
								String strPermission1 = parser.getAttributeValue(null, "permission");
								if(null != strPermission1 && !strPermission1.isEmpty()){
									obj.setPermission(Integer.valueOf(strPermission1));
								}else{
									obj.setPermission(0);
								}
								// Steps inside the menu so parseSubMenus starts on its first
								// child, or on the menu's end tag when it has none. parseSubMenus
								// returns on this menu's end tag, which the nextTag at the bottom
								// then steps past.
								eventType = parser.nextTag();
								parseSubMenus(obj, parser);
								// The menu is still parsed in full, but it is left out of the main
								// menu when FormatUtils.containsItem finds its project_hide value
								// in StoragePaths.searchPath.
								if(!FormatUtils.containsItem(StoragePaths.searchPath, hide)){
								sub_menus.add(obj);
								}
							} else if ("function".equals(name))	{
								Map<String, FunctionUnit> allFunctions = ModelRegistry.getFunctions();	
								String function_id = parser.getAttributeValue(null,"ID");
								eventType = parser.nextTag();
								// The ID is read before moving inside the element, because after
								// nextTag the parser is on the first step, not on the function
								// tag. A function with the same trimmed ID as an earlier one
								// replaces it in the shared map.
								FunctionUnit objFunctionUnit= parseFunction(parser,"function");
								objFunctionUnit.setStrId(function_id.trim());							
								convertProtocolParams(objFunctionUnit);
								allFunctions.put(function_id.trim(), objFunctionUnit);
							}
							break;
						}
						case XmlPullParser.END_TAG: {
							if ("main_menu".equals(name)) {
								objMainMenu.setChildren(sub_menus);
							}
							break;
						}
					}
					// Unlike parseMainFile, this loop advances with nextTag, so Main.xml may hold
					// only elements and whitespace between them. Other text raises
					// XmlPullParserException, which is caught below and ends parsing with what has
					// been built. Reaching the end of the document through nextTag raises the same
					// exception, so that catch is also how the loop normally ends.
					eventType = parser.nextTag();
				}catch(NumberFormatException ex){
					ex.printStackTrace();
					break;
				}catch(IOException ex){
					ex.printStackTrace();
					break;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}finally{
			// Runs on every exit, so ModelRegistry receives the holder with whatever main menu was
			// built, including null when main_menu was never reached.
			objHolder.setMenu(objMainMenu);
			objHolder.setNames(lstNames);
			ModelRegistry.setMenu(objHolder);
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			FileUtils.deleteIfDifferent(strXmlPath,xml_path);
		}

		return objHolder;
	}
	
	//解析Ecu信息
	public  Map<String,ParamTable>  parseEcuInformations(XmlPullParser parser,String tag)
	{		
		// Reads group elements into ParamTable records keyed by group ID, until the end tag named
		// tag. Inside a group, each ECU_information that has an ID adds its translated caption to
		// a names map and its parsed parameters to a params map. Both maps use the same integer
		// key, keep document order, and are attached when the group closes.
		Map<String,ParamTable>		mEcuInformations		
		= new LinkedHashMap<String,ParamTable>();
		try{
			
			int nEventType = parser.getEventType();
			
			boolean bFinished = false;
			
			Map<Integer,String>  mEcuNames = null; 
			Map<Integer,DataStreamParam>  mEcuParams = null;
			ParamTable				objParamTable = null;
			while (nEventType != XmlPullParser.END_DOCUMENT && ! bFinished)
			{
				try
				{
					String	strNodeName = parser.getName();
					switch(nEventType)
					{
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							{
								//解析一组ECU信息
								if("group".equals(strNodeName))
								{
									objParamTable = new ParamTable();
									mEcuNames = new LinkedHashMap<Integer,String>();
									mEcuParams = new LinkedHashMap<Integer,DataStreamParam>();
									objParamTable.setLabel(parser.getAttributeValue(null, "ID"));							
									objParamTable.setDescription(StringTableLoader.translate(strTables,
										parser.getAttributeValue(null, "caption")));
								}
								else if("ECU_information".equals(strNodeName))
								{	
									String IDWithDecimalStyle = parser.getAttributeValue(null,	"ID");
									if(IDWithDecimalStyle != null){
									//Hex To int
										int nID =ParseUtils.parseHexOrInt(IDWithDecimalStyle);
										// ParseUtils.parseHexOrInt turns the ID attribute into the
										// shared integer key. Two ECU entries with the same key in
										// one group leave only the later caption and parameters.
										String strName = StringTableLoader.translate(strTables,parser.getAttributeValue(null, "caption"));
										mEcuNames.put(nID,strName);
										// Steps past the ECU_information start tag so
										// parseDataStreamParam reads its children and stops on its
										// end tag, which the next() below then passes.
										parser.nextTag();	
										DataStreamParam  objParam = parseDataStreamParam(parser,"ECU_information");
										mEcuParams.put(nID, objParam);
									}
								}
							}
							break;
						case XmlPullParser.END_TAG:
							{
								if(tag.equals(strNodeName))
								{
									bFinished = true;
								}
								//解析一组ECU信息结束
								else if("group".equals(strNodeName))
								{									
									// Only complete groups are stored: if the loop ends early on
									// an error, a group that is still open is dropped.
									objParamTable.setNames(mEcuNames);
									objParamTable.setParams(mEcuParams);
									mEcuInformations.put(objParamTable.getLabel(),objParamTable);
									
									mEcuNames = null;
									mEcuParams = null;
									objParamTable = null;
								}
							}
							break;
					}
					if(!bFinished)
					{
						nEventType = parser.next();
					}
				}catch(NumberFormatException ex){
					ex.printStackTrace();
					return mEcuInformations;
				}catch(IOException ex){
					ex.printStackTrace();
					return mEcuInformations;
				}

			}
		}catch(XmlPullParserException ex){
			ex.printStackTrace();
		}
		return mEcuInformations;
	}
	
	//解析子菜单
	public  void  parseSubMenus(MDSMenu  objMenu, XmlPullParser parser)
	{
		// Attaches the sub-menus that follow the parser's current position to objMenu, recursing
		// for each nested menu. Child permission is read with ParseUtils.parseHexOrInt, unlike the
		// Integer.valueOf used for top-level menus. The call returns on objMenu's own end tag;
		// when objMenu has no child menu, setChildren is not called on it.
		try{

			MDSMenu obj = null;
			List<MDSMenu> sub_menus = new ArrayList<MDSMenu>();
			int   nEventType = parser.getEventType();
			int   nCount = 0;
			boolean bFinished = false;
			while (nEventType != XmlPullParser.END_DOCUMENT && !bFinished)
			{
				try
				{
					String	strNodeName = parser.getName();
					switch (nEventType) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
						{
							if ("menu".equals(strNodeName)) {
								obj = new MDSMenu();
								obj.setStyle(parser.getAttributeValue(null, "style"));
								obj.setId(parser.getAttributeValue(null, "ID"));
								obj.setCaption(StringTableLoader.translate(strTables,
										parser.getAttributeValue(null, "caption")));
								obj.setFunction(parser.getAttributeValue(null, "function"));
								String hide = parser.getAttributeValue(null, "project_hide");
								obj.setPermission(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "permission")));
								obj.setDiaPermission(parser.getAttributeValue(null, "permission_bit_index"));							
								parser.nextTag();
								// After the recursive call, the parser sits on the child's end
								// tag. This loop's nextTag moves past it, so the child's end tag
								// never reaches the END_TAG branch here.
								parseSubMenus(obj, parser);
								if(!FormatUtils.containsItem(StoragePaths.searchPath, hide)){
								sub_menus.add(obj);
								}
								// nCount counts every child menu start tag, hidden ones included,
								// so a menu whose children are all hidden still gets an empty
								// children list.
								nCount++;
							}
						} break;

						case XmlPullParser.END_TAG:
						{
							if ("menu".equals(strNodeName))
							{
								// With no child counted, the first menu end tag this loop sees
								// must be objMenu's own, so the walk stops with the children left
								// untouched.
								if (nCount <= 0)
								{
									// 没有子菜单，直接结束
									bFinished = true;
								}
								else if (parser.getAttributeCount() <= 0)
								{
									// Under the XmlPullParser contract, getAttributeCount returns
									// -1 on an END_TAG event, so this test holds whenever it is
									// reached. The first menu end tag after at least one child
									// therefore closes objMenu and attaches the list.
									bFinished = true;
									objMenu.setChildren(sub_menus);
								}
							}
						} break;
					}
					if (!bFinished)
					{
						nEventType = parser.nextTag();
					}
				}catch(NumberFormatException ex){
					ex.printStackTrace();
					return;
				}catch(IOException ex){
					ex.printStackTrace();
					return;
				}

			}
		}catch(XmlPullParserException ex){
			ex.printStackTrace();
		}

	}
	
	//解析数据流组
	public   Map<String,NodeRecord>  parseGroups(XmlPullParser parser, String tag)
	{
		// Reads the top-level group elements until the end tag named tag, keyed by group ID in
		// document order. Each group's contents go to parseDataStreamGroup, so its streams also
		// land in ModelRegistry.getStreamInfoByIndex(). A NumberFormatException thrown inside that
		// walk is caught here and returns the groups built so far.
		Map<String,NodeRecord>				mStreamTrees = new LinkedHashMap<String,NodeRecord>();	
		try{
			int nEventType = parser.getEventType();
			
			boolean bFinished = false;
			NodeRecord objNodeRecord = null;
		
			while (nEventType != XmlPullParser.END_DOCUMENT && !bFinished)
			{
				try
				{
					String strNodeName = parser.getName();
					switch (nEventType)
					{
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG: {
						// 解析group
						if ("group".equals(strNodeName)){
							objNodeRecord = new NodeRecord();
							LinkedHashMap<Integer, DataStreamInfo> mStreamsIndex = new LinkedHashMap<Integer, DataStreamInfo>();
							LinkedHashMap<String, NodeRecord> mChildren = new LinkedHashMap<String, NodeRecord>();
							objNodeRecord.setStreamInfos(mStreamsIndex);
							objNodeRecord.setChildren(mChildren);
							
							objNodeRecord.setKeyName(parser.getAttributeValue(null,	"ID"));
							objNodeRecord.setDisplayName(parser.getAttributeValue(null,"visible"));
							objNodeRecord.setGroupName(StringTableLoader.translate(strTables,
									parser.getAttributeValue(null, "caption")));
							
							// The group is stored before its contents are parsed. A later group
							// with the same ID replaces this node's value but keeps its position.
							mStreamTrees.put(objNodeRecord.getKeyName(), objNodeRecord);
							
							nEventType = parser.nextTag();
							
							parseDataStreamGroup(objNodeRecord,parser);
						}
					} break;
					case XmlPullParser.END_TAG: {
						if (tag.equals(strNodeName))
						{
							bFinished = true;							
						}
					} break;
					}
					if (!bFinished)
					{
						nEventType = parser.nextTag();
					}
				}catch(NumberFormatException ex){
					ex.printStackTrace();
					return mStreamTrees;
				}catch(IOException ex){
					ex.printStackTrace();
					return mStreamTrees;
				}

			}
		}catch(XmlPullParserException ex){
			ex.printStackTrace();
		}
		return mStreamTrees;
	}
	
	//解析MainXML子配置文件
	public void parseMainFile(String file)
	{
			// Opens one included file with its own parser and dispatches each recognised section
			// start tag to a sub-parser, storing the results in ModelRegistry. menu and function
			// elements are parsed as in loadProject, with two differences: top-level menus go into
			// ModelRegistry.getMenus() by ID, and function elements may carry a param attribute.
			// Errors end the loop, and the stream is closed in finally.
			Map<String, MDSMenu> allMenus = ModelRegistry.getMenus();	
			Map<String, FunctionUnit> allFunctions = ModelRegistry.getFunctions();
			String strXmlPath = FileUtils.backupXmlToTemp(file);
			InputStream in = null;
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser parser = factory.newPullParser();

				in = new FileInputStream(strXmlPath);
				
				parser.setInput(in, "UTF-8");
				int eventType = parser.getEventType();
				MDSMenu obj = null;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String name = parser.getName();
					try
					{
						switch (eventType) {				
							case XmlPullParser.START_TAG:
								{
									if ("menu".equals(name)) {
										obj = new MDSMenu();
										obj.setStyle(parser.getAttributeValue(null, "style"));
										obj.setId(parser.getAttributeValue(null, "ID"));
										obj.setCaptionId(parser.getAttributeValue(null, "caption"));
										obj.setCaption(StringTableLoader.translate(strTables,parser.getAttributeValue(null, "caption")));
										obj.setFunction(parser.getAttributeValue(null, "function"));
										obj.setDiaPermission(parser.getAttributeValue(null, "permission_bit_index"));

										String hide = parser.getAttributeValue(null, "project_hide");

										String strPermission = parser.getAttributeValue(null, "permission");
										if(null != strPermission &&!strPermission.isEmpty()){
											obj.setPermission(Integer.valueOf(strPermission));
										}else{
											obj.setPermission(0);
										}

										// Same sub-menu walk as in loadProject. Nested menus are
										// consumed by parseSubMenus, so only menus not nested
										// inside another menu reach allMenus.
										eventType = parser.nextTag();
										parseSubMenus(obj, parser);
										if(!FormatUtils.containsItem(StoragePaths.searchPath, hide)){
											allMenus.put(obj.getId(), obj);
										}
									} else if ("function".equals(name))	{					
										String function_id = parser.getAttributeValue(null,"ID");
										String function_param = parser.getAttributeValue(null,"param");
										eventType = parser.nextTag();
										FunctionUnit objFunctionUnit= parseFunction(parser,"function");
										objFunctionUnit.setStrId(function_id.trim());
										// The param attribute is handed to FormatParam before
										// convertProtocolParams runs; it is null when the
										// attribute is absent.
										objFunctionUnit.FormatParam(function_param);
										convertProtocolParams(objFunctionUnit);
										allFunctions.put(function_id.trim(), objFunctionUnit);
									}						
									else if("DTC_lib".equals(name)){
										//解析故障码库文件路径
										String path = parser.getAttributeValue(null,"repair_guide_path");
										// A new DtcLib holding only the repair_guide_path is set
										// on the registry before the DTC entries are parsed. The
										// entries themselves go through parseDtcs to setDataItems.
										DtcLib objr= new DtcLib();
										objr.setRepairguidepath(path);
										ModelRegistry.setDtcLib(objr);
										eventType = parser.nextTag();
										Map<String, DescriptorRecord>  DataItems = parseDtcs(parser,"DTC_lib");	
										ModelRegistry.setDataItems(DataItems);
									}
									else if ("data_stream_lib".equals(name)) {
										eventType = parser.nextTag();
										// This library is walked with parseGroups, which registers
										// streams by index. The freeze-frame library below uses
										// parseDataStreamGroups and its
										// ModelRegistry.getStreamInfos() variant.
										Map<String,NodeRecord>  mGroups = parseGroups(parser,"data_stream_lib");	
										ModelRegistry.setNodes(mGroups);
									}
									else if ("freeze_frame_data_stream_lib".equals(name)) {
										eventType = parser.nextTag();
										Map<String, NodeRecord> mFreezeDSLibGroups = parseDataStreamGroups(parser, "freeze_frame_data_stream_lib");
										ModelRegistry.replaceNodeIndex(mFreezeDSLibGroups);
									}
									else if("ECU_informations".equals(name)){
										eventType = parser.nextTag();
										Map<String,ParamTable>   oParamTables = parseEcuInformations(parser,"ECU_informations");	
										ModelRegistry.addParamTables(oParamTables);	
									}
									else if ("commands".equals(name)) {
										eventType = parser.nextTag();
										List<String> names = new ArrayList<String>();
										// parseCommands fills names in document order, and the
										// list is stored alongside the map.
										Map<String,ValueRecord>   oValueRecords = parseCommands(parser,"commands",names);														
										ModelRegistry.setValueRecords(oValueRecords);
										ModelRegistry.setSelectedNames(names);
									}

									else if("DTC_configs".equals(name)) {
										eventType = parser.nextTag();
										// The template sections here and below share
										// parseTemplates, each passing its own outer and record
										// tag names. They differ only in which ModelRegistry
										// setter receives the result.
										Map<String,TextListRecord>  oTextListRecords = parseTemplates(parser,"DTC_configs","DTC_config");														
										ModelRegistry.setTextListsByCode(oTextListRecords);
									}
									else if("freeze_DTC_configs".equals(name)){
										eventType = parser.nextTag();
										Map<String,TextListRecord>  oFreezeTextListRecords = parseTemplates(parser,"freeze_DTC_configs","freeze_DTC_config");
										ModelRegistry.setTextListsByName(oFreezeTextListRecords);
									}
									else if("freeze_DS_configs".equals(name)){
										eventType = parser.nextTag();
										Map<String,TextListRecord>  oFreezeTextListRecords = parseTemplates(parser,"freeze_DS_configs","freeze_DS_config");
										ModelRegistry.setTextListsByRef(oFreezeTextListRecords);
									}
									else if ("switchs".equals(name)) {
										eventType = parser.nextTag();
										Map<String,MapRecord>  oMapRecords= parseSwitches(parser,"switchs","switch");											
										ModelRegistry.addMapRecords(oMapRecords);
									}
									else if ("fonts".equalsIgnoreCase(name)) {
										// fonts, data_stream_config and special_function_configs
										// are matched ignoring case; the other section names must
										// match exactly.
										eventType = parser.nextTag();
										Map<String,FlagRecord>  objFlagRecords = parseFonts(parser,"fonts","font");											
										ModelRegistry.setFlagRecords(objFlagRecords);
									}
									else if("data_stream_config".equalsIgnoreCase(name)){
										eventType = parser.nextTag();
										NameRecord objNameRecord = parseFunctionConfig(parser,"data_stream_config");
										ModelRegistry.setNameRecord(objNameRecord);
									}	
									else if("special_function_configs".equalsIgnoreCase(name))
									{
										eventType = parser.nextTag();
										Map<String,TextListRecord>  mSpecialFunctionConfigs = parseTemplates(parser,
												"special_function_configs","special_function_config");
										ModelRegistry.setTextListsByCategory(mSpecialFunctionConfigs);
									}
									
								}						
						}
					// Advancing with next() rather than nextTag lets this loop pass over text and
					// over the end tag a sub-parser stopped on. Included files therefore tolerate
					// text that the Main.xml loop would reject.
					eventType = parser.next();
					}catch(NumberFormatException ex){
						ex.printStackTrace();
						return;
					}catch(IOException ex){
						ex.printStackTrace();
						return;
					}

				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}finally{
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				FileUtils.deleteIfDifferent(strXmlPath,file);
			}
	
	}
	
	//解析数据流组
	public  Map<String,NodeRecord>  parseDataStreamGroups(XmlPullParser parser,String tag)
	{
		// Identical to parseGroups except that each group's contents go through
		// parseDataStreamGroupLib. Streams are therefore registered in
		// ModelRegistry.getStreamInfos(), and reference entries keep their own captions.
		Map<String,NodeRecord>				mStreamTrees = new LinkedHashMap<String,NodeRecord>();	
		try{
			int nEventType = parser.getEventType();

			boolean bFinished = false;
			NodeRecord objNodeRecord = null;

			while (nEventType != XmlPullParser.END_DOCUMENT && !bFinished)
			{
				try
				{
					String strNodeName = parser.getName();
					switch (nEventType)
					{
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG: {

						if ("group".equals(strNodeName)){
							objNodeRecord = new NodeRecord();
							LinkedHashMap<Integer, DataStreamInfo> mStreamsIndex = new LinkedHashMap<Integer, DataStreamInfo>();
							LinkedHashMap<String, NodeRecord> mChildren = new LinkedHashMap<String, NodeRecord>();
							objNodeRecord.setStreamInfos(mStreamsIndex);
							objNodeRecord.setChildren(mChildren);

							objNodeRecord.setKeyName(parser.getAttributeValue(null,	"ID"));
							objNodeRecord.setDisplayName(parser.getAttributeValue(null,"visible"));
							objNodeRecord.setGroupName(StringTableLoader.translate(strTables,
									parser.getAttributeValue(null, "caption")));

							mStreamTrees.put(objNodeRecord.getKeyName(), objNodeRecord);

							nEventType = parser.nextTag();

							parseDataStreamGroupLib(objNodeRecord,parser);
						}
					} break;
					case XmlPullParser.END_TAG: {
						if (tag.equals(strNodeName))
						{
							bFinished = true;							
						}
					} break;
					}

					if (!bFinished)
					{
						nEventType = parser.nextTag();
					}
				}catch(NumberFormatException ex){
					ex.printStackTrace();
					return mStreamTrees;
				}catch(IOException ex){
					ex.printStackTrace();
					return mStreamTrees;
				}

			}
		}catch(XmlPullParserException ex){
			ex.printStackTrace();
		}
		return mStreamTrees;
	}
	
	//解析DTC
	public  Map<String,DescriptorRecord>   parseDtcs(XmlPullParser parser,String tag1)
	{
		// Reads DTC elements until the end tag named tag1 into a HashMap keyed by ID, so iteration
		// order is not document order. Attributes fill the code, the translated kind, the tag and
		// the note, and the element's text, passed through translate, becomes the label. A record
		// is stored when its DTC element closes, and a repeated ID replaces the earlier record.
		Map<String,DescriptorRecord>		objDataItems		= new HashMap<String,DescriptorRecord>();
			
		try{

			
			int nEventType = parser.getEventType();
			
			boolean bFinished = false;
			
			DescriptorRecord objDescriptorRecord = null;
		
			while (nEventType != XmlPullParser.END_DOCUMENT && !bFinished)
			{
				try
				{
					String strNodeName = parser.getName();
					switch (nEventType)
					{
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG: {
						// 解析DTC
						if ("DTC".equals(strNodeName)) {
							objDescriptorRecord = new DescriptorRecord();
							objDescriptorRecord.setCode(parser.getAttributeValue(null, "ID"));
							objDescriptorRecord.setKind(StringTableLoader.translate(this.strTables, parser.getAttributeValue(null, "caption")));
							objDescriptorRecord.setTag(parser.getAttributeValue(null, "link_file"));
							objDescriptorRecord.setNote(parser.getAttributeValue(null, "repair_guide_function"));

						}
					} break;
					case XmlPullParser.TEXT: {
						String info = parser.getText();
						// Text events containing a newline or tab are skipped, which drops the
						// indentation between elements in a pretty-printed file. A DTC body that
						// itself spans lines or contains a tab sets no label.
						if(info != null && info.indexOf('\n')<0 && info.indexOf('\t')<0){
							objDescriptorRecord.setLabel(StringTableLoader.translate(this.strTables, info == null ? "" : info));
						}
					} break;

					case XmlPullParser.END_TAG: {
						if (tag1.equals(strNodeName)) {
							bFinished = true;
							
						}
						// 解析DTC结束
						else if ("DTC".equals(strNodeName)) {
							objDataItems.put(objDescriptorRecord.getCode(), objDescriptorRecord);
							objDescriptorRecord = null;
						}
					} break;
					}
					if (!bFinished)
					{
						nEventType = parser.next();
					}
				}catch(NumberFormatException ex){
					ex.printStackTrace();
					return objDataItems;
				}catch(IOException ex){
					ex.printStackTrace();
					return objDataItems;
				}

			}
		}catch(XmlPullParserException ex){
			ex.printStackTrace();
		}
		return objDataItems;
	}
	
	//解析功能
	public  FunctionUnit parseFunction(XmlPullParser parser,String str)
	{
		// Builds a FunctionUnit from the step elements between the parser's current position and
		// the end tag named str. Each start tag at this level is matched ignoring case, except
		// return_to_menu, and turned into a typed step with a numeric step type. Steps with nested
		// content (call_protocol, show, show_list, authorize) have it read by a helper that stops
		// on the step's end tag. Steps are kept by their position among the start tags seen.
		FunctionUnit objFunctionUnit = new FunctionUnit();
		
		try{
			// Steps are held in a HashMap keyed by index, not a list, so the index can skip
			// values; see the increment at the end of the START_TAG branch.
			Map<Integer,FunctionStep> fSetpDataList = new HashMap<Integer,FunctionStep>();
			int		nEventType = parser.getEventType();
			boolean bFinished = false;
			int		nStepIndex = 0;
			while (nEventType != XmlPullParser.END_DOCUMENT && !bFinished)
			{
				try
				{
					String	strNodeName = parser.getName();
					switch (nEventType) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG: {
							// 解析 dlg
							if ("dlg".equalsIgnoreCase(strNodeName)) {
								DlgStep	objDlgStep = new DlgStep();
								objDlgStep.setFunctionUnit(objFunctionUnit);							
								String  label = parser.getAttributeValue(null, "label");
								// Absent attributes are normalised: label, note_align, yes_jump
								// and no_jump become empty strings, the two is_show flags default
								// to "false", and click_ok_to_step is stored as read, possibly
								// null.
								objDlgStep.setStepLabel(label == null ? "" : label);
								objDlgStep.setStepType(0);
								objDlgStep.setDlgType(ParseUtils.getDialogType(parser.getAttributeValue(null, "type")));
								objDlgStep.setCaption(StringTableLoader.translate(this.strTables,
										parser.getAttributeValue(null, "caption")));
								objDlgStep.setNote(StringTableLoader.translate(this.strTables,
										parser.getAttributeValue(null, "note")));
								String  image = parser.getAttributeValue(null, "image");
								// A present image attribute is prefixed with
								// StoragePaths.versionPath; an absent one becomes the empty string
								// rather than the prefix alone.
								objDlgStep.setStrImagePath(image == null ? "": StoragePaths.versionPath + image);
								String  align = parser.getAttributeValue(null,"note_align");
								objDlgStep.setStrNoteAlign(align == null ? "" : align);
								String  yesJump = parser.getAttributeValue(null,"yes_jump");
								objDlgStep.setYesJump(yesJump == null ? "" : yesJump );
								String  noJump = parser.getAttributeValue(null,"no_jump");
								objDlgStep.setNoJump(noJump == null ? "" : noJump);
								objDlgStep.setStrYesBtnCaption(StringTableLoader.translate(this.strTables,
										parser.getAttributeValue(null, "yes_btn_caption")));
								objDlgStep.setStrNoBtnCaption(StringTableLoader.translate(this.strTables,
										parser.getAttributeValue(null, "no_btn_caption")));
								
								//添加显示时间
								if(parser.getAttributeValue(null, "time")!=null){
									// times is set only when the time attribute is present;
									// otherwise the step keeps its own default.
									objDlgStep.setTimes(parser.getAttributeValue(null, "time"));
								}					
								String is_show_ok_btn = parser.getAttributeValue(null, "is_show_ok_btn");
								objDlgStep.setIsShowOkBtn(is_show_ok_btn== null? "false":is_show_ok_btn);							
								objDlgStep.setClickOkBtnGoStep(parser.getAttributeValue(null, "click_ok_to_step"));
								
								String is_show_waitdlg_btn = parser.getAttributeValue(null, "is_show_waitdlg_btn");
								objDlgStep.setIsShowWaitdlgBtn(is_show_waitdlg_btn == null ? "false" :is_show_waitdlg_btn);
								
								objDlgStep.setStrWaitdlgBtnCaption(
										StringTableLoader.translate(this.strTables,parser.getAttributeValue(null, "waitdlg_btn_caption")));
								
								fSetpDataList.put(nStepIndex, objDlgStep);
							
							} else if ("save_config".equalsIgnoreCase(strNodeName)) {
								SaveConfigStep	objSaveConfigStep = new SaveConfigStep();
								objSaveConfigStep.setFunctionUnit(objFunctionUnit);
								String  label = parser.getAttributeValue(null, "label");
								objSaveConfigStep.setStepLabel(label == null ? "" : label);
								objSaveConfigStep.setStepType(12);
								fSetpDataList.put(nStepIndex, objSaveConfigStep);
							
							} else if ("load_config".equalsIgnoreCase(strNodeName)) {
								LoadConfigStep	objLoadConfigStep = new LoadConfigStep();
								objLoadConfigStep.setFunctionUnit(objFunctionUnit);							
								String  label = parser.getAttributeValue(null, "label");
								objLoadConfigStep.setStepLabel(label == null ? "" : label);
								objLoadConfigStep.setStepType(13);
								fSetpDataList.put(nStepIndex, objLoadConfigStep);
							
							} else if ("call_protocol".equalsIgnoreCase(strNodeName)) {
								CallProtocolStep	objCallProtocolStep = new CallProtocolStep();
								objCallProtocolStep.setFunctionUnit(objFunctionUnit);
								String label = parser.getAttributeValue(null, "label");
								objCallProtocolStep.setStepLabel(label == null ? "" : label);
								objCallProtocolStep.setStepType(1);
								objCallProtocolStep.setFunction(parser.getAttributeValue(null, "function"));
								// parseParams is called while the parser still sits on this
								// call_protocol start tag. It collects the param children and
								// returns on the call_protocol end tag, which the nextTag below
								// steps past.
								objCallProtocolStep.setParamInfo(parseParams(parser,"call_protocol"));
								fSetpDataList.put(nStepIndex, objCallProtocolStep);							
							
							} else if ("close".equalsIgnoreCase(strNodeName)) {
								CloseStep	objCloseStep = new CloseStep();
								objCloseStep.setFunctionUnit(objFunctionUnit);
								String label = parser.getAttributeValue(null, "label");
								objCloseStep.setStepLabel(label == null ?"" : label);
								objCloseStep.setStepType(2);
								objCloseStep.setUseLabel(parser.getAttributeValue(null, "use_label"));
								fSetpDataList.put(nStepIndex, objCloseStep);							
							
							}else if("judge_tip_jump".equalsIgnoreCase(strNodeName)){
								JudgeTipJumpStep	objJudgeTipJumpStep = new JudgeTipJumpStep();
								objJudgeTipJumpStep.setFunctionUnit(objFunctionUnit);
								String label = parser.getAttributeValue(null, "label");
								objJudgeTipJumpStep.setStepLabel(label == null ? "":label);
								objJudgeTipJumpStep.setStepType(3);
								objJudgeTipJumpStep.setUseLabel(parser.getAttributeValue(null, "use_label"));
								fSetpDataList.put(nStepIndex, objJudgeTipJumpStep);							
								
							} else if ("show".equalsIgnoreCase(strNodeName)) {
								ShowStep	objShowStep = new ShowStep();
								objShowStep.setFunctionUnit(objFunctionUnit);
								String label = parser.getAttributeValue(null, "label");
								objShowStep.setStepLabel(label == null ? "" :label);
								objShowStep.setStepType(4);
								objShowStep.setShowType(ParseUtils.getActionCode(parser.getAttributeValue(null, "type")));
								objShowStep.setParamList(parseParams(parser,"show"));
								fSetpDataList.put(nStepIndex, objShowStep);
							
							} else if ("return".equalsIgnoreCase(strNodeName)) {
								ReturnStep	objReturnStep = new ReturnStep();
								objReturnStep.setFunctionUnit(objFunctionUnit);
								String label = parser.getAttributeValue(null, "label");
								objReturnStep.setStepLabel(label == null ? "" : label);
								objReturnStep.setStepType(5);
								fSetpDataList.put(nStepIndex, objReturnStep);
							
							} else if ("call_function".equalsIgnoreCase(strNodeName)) {
								CallFunction	objCallFunctionStep = new CallFunction();
								objCallFunctionStep.setFunctionUnit(objFunctionUnit);
								String label = parser.getAttributeValue(null, "label");
								objCallFunctionStep.setStepLabel(label == null ? "" : label);
								objCallFunctionStep.setStepType(6);
								objCallFunctionStep.setFunctionID(parser.getAttributeValue(null, "function"));
								fSetpDataList.put(nStepIndex, objCallFunctionStep);							
							
							} else if ("show_list".equalsIgnoreCase(strNodeName)) {
								ShowListStep	objShowListStep = new ShowListStep();
								objShowListStep.setFunctionUnit(objFunctionUnit);
								String label = parser.getAttributeValue(null, "label");
								objShowListStep.setStepLabel(label == null ? "" : label);
								objShowListStep.setStepType(7);
								// parseRows reads the whole show_list layout and stops on its end
								// tag, so rows, columns and controls never reach this loop as
								// steps.
								objShowListStep.setRowList(parseRows(parser,"show_list"));
								fSetpDataList.put(nStepIndex, objShowListStep);							
							
							} else if ("update_ui".equalsIgnoreCase(strNodeName)) {
								UpdateUIStep	objUpdateUIStep = new UpdateUIStep();
								objUpdateUIStep.setFunctionUnit(objFunctionUnit);
								String label = parser.getAttributeValue(null, "label");
								objUpdateUIStep.setStepLabel(label == null ? "" : label);
								objUpdateUIStep.setStepType(8);
								objUpdateUIStep.setUpdateType(ParseUtils.getControlTypeCode(parser.getAttributeValue(null, "type")));
								objUpdateUIStep.setUseLabel(parser.getAttributeValue(null, "use_label"));
								fSetpDataList.put(nStepIndex, objUpdateUIStep);
							
							} else if ("SET_CONTROL_STATE".equalsIgnoreCase(strNodeName)) {
								SetControlStateStep	objSetControlStateStep = new SetControlStateStep();
								objSetControlStateStep.setFunctionUnit(objFunctionUnit);
								String label = parser.getAttributeValue(null, "label");
								objSetControlStateStep.setStepLabel(label == null ? "" : label);
								objSetControlStateStep.setStepType(10);
								String enable_ctl_ids = parser.getAttributeValue(null, "enable_control_ids");
								objSetControlStateStep.setEnableCtrlIds(enable_ctl_ids == null ? "" : enable_ctl_ids);
								String disable_ctl_ids = parser.getAttributeValue(null, "disable_control_ids");
								objSetControlStateStep.setDisableCtrlIds(disable_ctl_ids == null ? "" : disable_ctl_ids);
								fSetpDataList.put(nStepIndex, objSetControlStateStep);
							
							} else if ("set_control_value".equalsIgnoreCase(strNodeName)) {
								SetControlValueStep	objSetControlValueStep = new SetControlValueStep();
								objSetControlValueStep.setFunctionUnit(objFunctionUnit);
								String label = parser.getAttributeValue(null, "label");
								objSetControlValueStep.setStepLabel(label == null ? "" : label);
								objSetControlValueStep.setStepType(15);
								String control_ids = parser.getAttributeValue(null, "control_ids");
								objSetControlValueStep.setStrControlIds(control_ids == null ? "" : control_ids);
								String strControlValue = parser.getAttributeValue(null, "control_value");
								objSetControlValueStep.setStrControlValue(strControlValue == null ? "" : strControlValue);

								fSetpDataList.put(nStepIndex, objSetControlValueStep);
							
							} else if ("authorize".equalsIgnoreCase(strNodeName)) {
								AuthorizeStep	objAuthorizeStep = new AuthorizeStep();
								String label = parser.getAttributeValue(null, "label");
								objAuthorizeStep.setStepLabel(label == null ? "" : label);
								String flag		= parser.getAttributeValue(null, "esk_flag");
								objAuthorizeStep.setShowEsk(flag == null ? "" : flag);
								objAuthorizeStep.setStepType(14);
								objAuthorizeStep.setStrUIDataBufferLabel(parser.getAttributeValue(null, "ui_data_buffer_label"));
								objAuthorizeStep.setParamList(parseParams(parser,"authorize"));																				
								fSetpDataList.put(nStepIndex, objAuthorizeStep);							
								
							} else if("return_active_system_ID".equalsIgnoreCase(strNodeName))
							{
								ReturnActiveSystemIDStep objReturnActiveSystemIDStep = new ReturnActiveSystemIDStep();
								String label = parser.getAttributeValue(null, "label");
								objReturnActiveSystemIDStep.setStepLabel(label == null ? "" : label);
								String use_label =	 parser.getAttributeValue(null, "use_label");	
								objReturnActiveSystemIDStep.setUseLabel(use_label == null ? "" : use_label);
								objReturnActiveSystemIDStep.setStepType(16);
								fSetpDataList.put(nStepIndex, objReturnActiveSystemIDStep);							
							}else if("return_menu_ID".equalsIgnoreCase(strNodeName)){
								ReturnMenuIDStep objReturnMenuIDStep = new ReturnMenuIDStep();
								String label = parser.getAttributeValue(null, "label");
								objReturnMenuIDStep.setStepLabel(label ==null? "" : label);
								String use_label =	 parser.getAttributeValue(null, "use_label");	
								objReturnMenuIDStep.setUseLabel(use_label == null ? "" : use_label);
								objReturnMenuIDStep.setStepType(17);
								String file_path = parser.getAttributeValue(null, "file_path");	         
								objReturnMenuIDStep.setStrFilepath(file_path == null ? "" :file_path);
								fSetpDataList.put(nStepIndex, objReturnMenuIDStep);							
							}else if ("update_realtime_state_value".equalsIgnoreCase(strNodeName)){
								UpdateRealStateValueStep objUpdateRealStateValueStep = new UpdateRealStateValueStep();
								objUpdateRealStateValueStep.setStepLabel(parser.getAttributeValue(null,"label"));
								objUpdateRealStateValueStep.setCaption(StringTableLoader.translate(this.strTables,parser.getAttributeValue(null, "caption")));
								objUpdateRealStateValueStep.setIsbold(ParseUtils.parseBooleanFlag(parser.getAttributeValue(null, "isbold")));
								objUpdateRealStateValueStep.setColor(parser.getAttributeValue(null, "color"));
								objUpdateRealStateValueStep.setStepType(18);								
								fSetpDataList.put(nStepIndex, objUpdateRealStateValueStep);						
								
							}
							else if("empty_realtime_state_value".equalsIgnoreCase(strNodeName)){
								EmptyRealStateValueStep objEmptyRealStateValueStep = new EmptyRealStateValueStep();
								objEmptyRealStateValueStep.setStepLabel(parser.getAttributeValue(null, "lable"));
								objEmptyRealStateValueStep.setStepType(19);		
								fSetpDataList.put(nStepIndex, objEmptyRealStateValueStep);												
							}
							else if("update_ds_ctrl_state".equalsIgnoreCase(strNodeName)){
								UpdateDSCtrlStateStep objUpdateDSCtrlStateStep = new UpdateDSCtrlStateStep();
								objUpdateDSCtrlStateStep.setStepLabel(parser.getAttributeValue(null, "lable"));
								objUpdateDSCtrlStateStep.setEnable_ds_id(parser.getAttributeValue(null, "enable_ds_id"));
								objUpdateDSCtrlStateStep.setDisable_ds_id(parser.getAttributeValue(null, "disable_ds_id"));
								objUpdateDSCtrlStateStep.setStepType(20);		
								fSetpDataList.put(nStepIndex, objUpdateDSCtrlStateStep);
								
							}else if("return_to_menu".equals(strNodeName)){
								ReturnToMenuStep  objReturnToMenuStep  = new ReturnToMenuStep();
								objReturnToMenuStep.setStepLabel(parser.getAttributeValue(null, "lable"));
								objReturnToMenuStep.setMenu_id(parser.getAttributeValue(null, "menu_id"));
								objReturnToMenuStep.setStepType(21);		
								fSetpDataList.put(nStepIndex, objReturnToMenuStep);
							}						
							
							// Every start tag at this level consumes an index, including names
							// with no branch above. Example: a function holding dlg, an unknown
							// foo and close stores dlg at 0 and close at 2, leaving 1 empty.
							nStepIndex ++ ;
						
						} break;						
						case XmlPullParser.END_TAG: {
							if (str.equals(strNodeName)) {
								// The step map is attached only when the function's closing tag is
								// reached. An earlier exit through an exception returns the unit
								// without this call.
								objFunctionUnit.setMapSteps(fSetpDataList);
								bFinished = true;
							}
						} break;
					}
					if (!bFinished)
					{
						nEventType = parser.nextTag();
					}
				}catch(NumberFormatException ex){
					ex.printStackTrace();
					return objFunctionUnit;
				}catch(IOException ex){
					ex.printStackTrace();
					return objFunctionUnit;
				}

			}
		}catch(XmlPullParserException ex){
			ex.printStackTrace();
		}
		return objFunctionUnit;
	}
	
	//解析参数列
	protected List<LabelRecord> parseParams(XmlPullParser parser, String tag)
	{
		// Collects the param children of the element named tag into a list, in document order. It
		// is entered on that element's own start tag, which is ignored because its name is not
		// param, and it stops on the element's end tag. Each param's label becomes the title, its
		// type as mapped by ParseUtils.getDataType becomes the count, and its value attribute
		// becomes the unit.
		List<LabelRecord> lstParams = new ArrayList<LabelRecord>();
		LabelRecord	objLabel;
		try{
			int	nEventType = parser.getEventType();
			boolean bFinished = false;
			while (nEventType != XmlPullParser.END_DOCUMENT && !bFinished)
			{
				try
				{
					String	strNodeName = parser.getName();
					switch (nEventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
					{
						if ("param".equals(strNodeName))
						{
							objLabel		= new LabelRecord();
							objLabel.setTitle(parser.getAttributeValue(null, "label"));
							int type = ParseUtils.getDataType(parser.getAttributeValue(null, "type"));
							objLabel.setCount(type);						

							if(objLabel.getCount() == 7)
							{
								// Data type 7 keeps the value attribute in value as well as in
								// unit. Other types fill only unit, and type 6 units are
								// re-resolved later by convertProtocolParams.
								objLabel.setValue(parser.getAttributeValue(null, "value"));
							}
							objLabel.setUnit(parser.getAttributeValue(null, "value"));

							lstParams.add(objLabel);
						}
					} break;
					case XmlPullParser.END_TAG: {
						if (!"param".equals(strNodeName) && tag.equals(strNodeName))
						{
							bFinished = true;
						}
					} break;
					}
					if (!bFinished)
					{
						nEventType = parser.nextTag();
					}
				}catch(NumberFormatException ex){
					ex.printStackTrace();
					return lstParams;
				}catch(IOException ex){
					ex.printStackTrace();
					return lstParams;
				}

			}
		}catch(XmlPullParserException ex){
			ex.printStackTrace();
		}
		return lstParams;
	}
	
	//解析行列
	protected  List<RowInfo>	parseRows(XmlPullParser parser, String tag)
	{
		// Builds the layout of a show_list element: row elements hold column elements, and each
		// column holds controls. Rows and columns are added only when their end tags arrive, so a
		// row or column still open when an error stops the loop is dropped. Controls go into the
		// list of the most recently opened column. The loop advances with next(), so text between
		// elements is allowed, and it stops on the end tag named tag.
		boolean		bFinished = false;
		List<RowInfo>	lstRows = new ArrayList<RowInfo>();
		ColumnInfo  objColumnInfo = null;
		RowInfo		objRowInfo = null;
		List<CustomCtrl> lstCustomCtrls = null;
		List<ColumnInfo>  lstCols = null;
		try{
			int		nEventType = parser.getEventType();

			while (nEventType != XmlPullParser.END_DOCUMENT && !bFinished)
			{
				try
				{
					String	strNodeName = parser.getName();
					switch (nEventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
					{
						if ("row".equals(strNodeName))
						{
							objRowInfo = new RowInfo();
							// Row height goes through ParseUtils.parseHexOrInt and vertical_align
							// through ParseUtils.parseAlignment. The column list created here is
							// attached when the row closes.
							objRowInfo.setHeight(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "height")));
							objRowInfo.setAlign(ParseUtils.parseAlignment(parser.getAttributeValue(null, "vertical_align")));

							lstCols	= new ArrayList<ColumnInfo>();
						}
						else if ("column".equals(strNodeName))
						{
							objColumnInfo = new ColumnInfo();
							lstCustomCtrls = new ArrayList<CustomCtrl>();
							objColumnInfo.setWidth(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "width")));
							objColumnInfo.setHeight(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "height")));
							objColumnInfo.setAlign(ParseUtils.parseAlignment(parser.getAttributeValue(null, "align")));

							
						}
						else if ("label".equals(strNodeName) || "lable".equals(strNodeName))
						{
							LabelCtrl objTxtCtrl = new LabelCtrl();
							objTxtCtrl.setID(parser.getAttributeValue(null, "ID"));
							objTxtCtrl.setWidth(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "width")));
							objTxtCtrl.setHeight(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "height")));
							objTxtCtrl.setEnable(ParseUtils.parseBooleanDefaultTrue(parser.getAttributeValue(null, "enable")));							

							objTxtCtrl.setCaption(StringTableLoader.translate(this.strTables,
									parser.getAttributeValue(null, "caption")));

							
							objTxtCtrl.setValue(parser.getAttributeValue(null, "value"));							

							objTxtCtrl.setAlign(ParseUtils.parseAlignment(parser.getAttributeValue(null, "align")));
							objTxtCtrl.setFont(parser.getAttributeValue(null, "font"));									
							objTxtCtrl.setHscrollbar(parser.getAttributeValue(null, "hscrollbar"));
							objTxtCtrl.setVscrollbar(parser.getAttributeValue(null, "vscrollbar"));
							// Each control kind gets a fixed control type: label or lable 0, text
							// 1, button 2, combo_box 3, data_stream_ctrl 4, image 5, radio_button
							// 6, check_box 7, data_stream_wave_ctrl 8, data_stream_group_wave_ctrl
							// 9. list is the one kind that sets none here.
							objTxtCtrl.setCtrlType(0);
							lstCustomCtrls.add(objTxtCtrl);
						}
						else if ("button".equals(strNodeName))
						{
							ButtonCtrl objButtonCtrl = new ButtonCtrl();
							objButtonCtrl.setID(parser.getAttributeValue(null, "ID"));
							objButtonCtrl.setWidth(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "width")));
							objButtonCtrl.setHeight(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "height")));
							objButtonCtrl.setEnable(ParseUtils.parseBooleanDefaultTrue(parser.getAttributeValue(null, "enable")));														
							objButtonCtrl.setCaption(StringTableLoader.translate(this.strTables,
									parser.getAttributeValue(null, "caption")));
							objButtonCtrl.setFunctionID(parser.getAttributeValue(null, "function"));
							objButtonCtrl.setFont(parser.getAttributeValue(null, "font"));
							objButtonCtrl.setCtrlType(2);
							lstCustomCtrls.add(objButtonCtrl);
						}
						else if ("text".equals(strNodeName))
						{
							TextCtrl objTextCtrl = new TextCtrl();
							objTextCtrl.setID(parser.getAttributeValue(null, "ID"));
							objTextCtrl.setWidth(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "width")));
							objTextCtrl.setHeight(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "height")));
							objTextCtrl.setEnable(ParseUtils.parseBooleanDefaultTrue(parser.getAttributeValue(null, "enable")));

							objTextCtrl.setDefaultValue(StringTableLoader.translate(this.strTables,
									parser.getAttributeValue(null, "default_value")));
							objTextCtrl.setInputType(parser.getAttributeValue(null, "input_type"));
							String maxLength = parser.getAttributeValue(null, "max_length");
							// An absent or empty max_length gives 0. Otherwise the trimmed text
							// must be decimal: " 16 " gives 16, and anything else throws
							// NumberFormatException, which returns only the rows completed so far.
							if(null == maxLength || maxLength.isEmpty()){

								objTextCtrl.setMaxLength(0);
							}else{

								objTextCtrl.setMaxLength(Integer.valueOf(maxLength.trim()));
							}
							objTextCtrl.setCtrlType(1);
							lstCustomCtrls.add(objTextCtrl);
						}
						else if ("combo_box".equals(strNodeName))
						{
							ComboBoxCtrl objCombo = new ComboBoxCtrl();
							objCombo.setID(parser.getAttributeValue(null, "ID"));
							objCombo.setWidth(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "width")));
							objCombo.setHeight(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "height")));
							objCombo.setEnable(ParseUtils.parseBooleanDefaultTrue(parser.getAttributeValue(null, "enable")));

							// parseComboItems starts on this combo_box start tag and returns on
							// its end tag, so its item children never reach this loop.
							objCombo.setItemList(parseComboItems(parser,"combo_box"));
							objCombo.setCtrlType(3);
							lstCustomCtrls.add(objCombo);
						}
						else if("data_stream_ctrl".equals(strNodeName))
						{
							DataStreamCtrl objDataStreamCtrl = new DataStreamCtrl();
							objDataStreamCtrl.setID(parser.getAttributeValue(null, "ID"));	
							objDataStreamCtrl.setWidth(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "width")));
							objDataStreamCtrl.setHeight(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "height")));
							objDataStreamCtrl.setEnable(ParseUtils.parseBooleanDefaultTrue(parser.getAttributeValue(null, "enable")));

							objDataStreamCtrl.setDataStreamID(parser.getAttributeValue(null, "data_stream_ID"));
							objDataStreamCtrl.setFunctionID(parser.getAttributeValue(null, "function"));
							objDataStreamCtrl.setUIDataBufferLabel(parser.getAttributeValue(null, "ui_data_buffer_label"));
							objDataStreamCtrl.setCtrlType(4);
							lstCustomCtrls.add(objDataStreamCtrl);
						}

						else if("data_stream_group_wave_ctrl".equals(strNodeName))
                        {
							DataStreamGroupWaveCtrl	objDataStreamGroupWaveCtrl = new	DataStreamGroupWaveCtrl();
							objDataStreamGroupWaveCtrl.setID(parser.getAttributeValue(null, "ID"));	
							objDataStreamGroupWaveCtrl.setWidth(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "width")));
							objDataStreamGroupWaveCtrl.setHeight(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "height")));
							objDataStreamGroupWaveCtrl.setEnable(ParseUtils.parseBooleanDefaultTrue(parser.getAttributeValue(null, "enable")));							

							objDataStreamGroupWaveCtrl.setDataStreamID(parser.getAttributeValue(null, "data_stream_ID"));
							objDataStreamGroupWaveCtrl.setFunctionID(parser.getAttributeValue(null, "function"));
							objDataStreamGroupWaveCtrl.setUIDataBufferLabel(parser.getAttributeValue(null, "ui_data_buffer_label"));			
							objDataStreamGroupWaveCtrl.setCtrlType(9);
							lstCustomCtrls.add(objDataStreamGroupWaveCtrl);
							
                        }
						else if("data_stream_wave_ctrl".equals(strNodeName))
						{
							DataStreamWaveCtrl	objDataStreamWaveCtrl	= new DataStreamWaveCtrl();
							objDataStreamWaveCtrl.setID(parser.getAttributeValue(null, "ID"));	
							objDataStreamWaveCtrl.setWidth(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "width")));
							objDataStreamWaveCtrl.setHeight(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "height")));
							objDataStreamWaveCtrl.setEnable(ParseUtils.parseBooleanDefaultTrue(parser.getAttributeValue(null, "enable")));							

							objDataStreamWaveCtrl.setDataStreamID(parser.getAttributeValue(null, "data_stream_ID"));
							objDataStreamWaveCtrl.setFunctionID(parser.getAttributeValue(null, "function"));
							objDataStreamWaveCtrl.setUIDataBufferLabel(parser.getAttributeValue(null, "ui_data_buffer_label"));			
							objDataStreamWaveCtrl.setCtrlType(8);
							lstCustomCtrls.add(objDataStreamWaveCtrl);
						}

						else if ("image".equals(strNodeName))
						{
							ImageCtrl objImageCtrl = new ImageCtrl();
							objImageCtrl.setID(parser.getAttributeValue(null, "ID"));					

							objImageCtrl.setWidth(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "width")));
							objImageCtrl.setHeight(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "height")));

							objImageCtrl.setPath(parser.getAttributeValue(null, "path"));
							objImageCtrl.setCtrlType(5);
							lstCustomCtrls.add(objImageCtrl);
						}
						else if ("radio_button".equals(strNodeName))
						{
							RadioCtrl objRadioCtrl = new RadioCtrl();
							objRadioCtrl.setID(parser.getAttributeValue(null, "ID"));					

							objRadioCtrl.setWidth(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "width")));
							objRadioCtrl.setHeight(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "height")));

							objRadioCtrl.setAlign(ParseUtils.parseAlignment(parser.getAttributeValue(null, "align")));
							objRadioCtrl.setCaption(StringTableLoader.translate(strTables,parser.getAttributeValue(null, "caption")));

							objRadioCtrl.setSelected(ParseUtils.parseBoolean(parser.getAttributeValue(null, "selected")));			
							objRadioCtrl.setEnable(ParseUtils.parseBooleanDefaultTrue(parser.getAttributeValue(null, "enable")));
							objRadioCtrl.setFunctionID(parser.getAttributeValue(null, "function"));
							objRadioCtrl.setGroup(parser.getAttributeValue(null, "group"));
							objRadioCtrl.setCtrlType(6);
							lstCustomCtrls.add(objRadioCtrl);
						}
						else if ("check_box".equals(strNodeName))
						{
							CheckBoxCtrl objCheckBoxCtrl = new CheckBoxCtrl();
							objCheckBoxCtrl.setID(parser.getAttributeValue(null, "ID"));					

							objCheckBoxCtrl.setWidth(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "width")));
							objCheckBoxCtrl.setHeight(ParseUtils.parseHexOrInt(parser.getAttributeValue(null, "height")));

							objCheckBoxCtrl.setAlign(ParseUtils.parseAlignment(parser.getAttributeValue(null, "align")));
							objCheckBoxCtrl.setCaption(StringTableLoader.translate(strTables,parser.getAttributeValue(null, "caption")));
							objCheckBoxCtrl.setSelected(ParseUtils.parseBoolean(parser.getAttributeValue(null, "selected")));
							objCheckBoxCtrl.setFunctionID(parser.getAttributeValue(null, "function"));
							objCheckBoxCtrl.setGroup(parser.getAttributeValue(null, "group"));
							objCheckBoxCtrl.setCtrlType(7);
							lstCustomCtrls.add(objCheckBoxCtrl);

						}
						else if ("list".equals(strNodeName))
						{
							ListCtrl	objListCtrl = new ListCtrl();
							objListCtrl.setID(parser.getAttributeValue(null, "ID"));
							// parseListHeaders likewise consumes the list's children up to its end
							// tag; for a list, only the ID and the header captions are read.
							List<String  > lstItemHeader = parseListHeaders(parser,"list");
							objListCtrl.setHead(lstItemHeader);
							lstCustomCtrls.add(objListCtrl);
						}						
					} break;
					case XmlPullParser.END_TAG: {
						if (tag.equals(strNodeName))
						{
							bFinished = true;
						}
						else if ("row".equals(strNodeName))
						{
							// When a row closes, it takes the columns collected since it opened.
							// lstCols is cleared so the next row starts a new list.
							objRowInfo.setColumnInfoList(lstCols);
							lstRows.add(objRowInfo);
							lstCols = null;
							objRowInfo = null;
						}
						else if ("column".equals(strNodeName))
						{
							// When a column closes, its controls are attached and it joins the
							// current row. lstCustomCtrls is replaced only when the next column
							// opens.
							objColumnInfo.setCustomCtrl(lstCustomCtrls);
							lstCols.add(objColumnInfo);
							objColumnInfo = null;
						}
					} break;
					}
					if (!bFinished)
					{
						nEventType = parser.next();
					}
				}catch(NumberFormatException ex){
					ex.printStackTrace();
					return lstRows;
				}catch(IOException ex){
					ex.printStackTrace();
					return lstRows;
				}

			}
		}catch(XmlPullParserException ex){
			ex.printStackTrace();
		}
		return lstRows;
	}
	
	//解析下拉框选项
	protected List<ComboBoxItem> parseComboItems(XmlPullParser parser, String tag)
	{
		// Returns the items of one combo_box in document order, after a fixed first item with
		// value "-1", an empty caption and selected set. It is entered on the combo_box start tag
		// and stops on the end tag named tag. Each item's value is kept as written, its caption is
		// translated, and selected goes through ParseUtils.parseBoolean.
		List<ComboBoxItem>	lstItems = new ArrayList<ComboBoxItem>();
		ComboBoxItem obj = null;
		obj = new ComboBoxItem();
		obj.setValue("-1");
		obj.setCaption("");
		obj.setSelected(true);
		// The empty first item is the prompt row ComboBoxAdapter keeps at index 0.
		lstItems.add(obj);

		try{
			boolean bFinished = false;
			int	nEventType = parser.getEventType();

			while (nEventType != XmlPullParser.END_DOCUMENT && !bFinished)
			{
				try
				{
					String	strNodeName = parser.getName();
					switch (nEventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
					{
						if ("item".equals(strNodeName))
						{
							obj = new ComboBoxItem();
							obj.setValue(parser.getAttributeValue(null, "value"));
							obj.setCaption(StringTableLoader.translate(this.strTables,
									parser.getAttributeValue(null, "caption")));
							obj.setSelected(ParseUtils.parseBoolean(parser.getAttributeValue(null, "selected")));

							lstItems.add(obj);
						}
					} break;
					case XmlPullParser.END_TAG: {
						if (tag.equals(strNodeName))
						{
							bFinished = true;
						}
					} break;
					}
					if (!bFinished)
					{
						// nextTag skips whitespace between items. An item with non-whitespace text
						// raises XmlPullParserException, which returns the items read so far.
						nEventType = parser.nextTag();
					}
				}catch(NumberFormatException ex){
					ex.printStackTrace();
					return lstItems;
				}catch(IOException ex){
					ex.printStackTrace();
					return lstItems;
				}

			}
		}catch(XmlPullParserException ex){
			ex.printStackTrace();
		}
		return lstItems;
	}
	
	//解析列表Headers
   protected List<String> parseListHeaders(XmlPullParser parser, String tag)
{
		// Collects the translated caption of each ListHeaderItem, in document order, between the
		// list start tag the parser is on and the end tag named tag. Other child elements are
		// passed over.
		List<String>	lstItemHeader = new ArrayList<String>();
		try{
			boolean bFinished = false;
			int	nEventType = parser.getEventType();
			while (nEventType != XmlPullParser.END_DOCUMENT && !bFinished)
			{
				try
				{
					String	strNodeName = parser.getName();
					switch (nEventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
					{
						if ("ListHeaderItem".equals(strNodeName))
						{	
							lstItemHeader.add(
									StringTableLoader.translate(this.strTables,parser.getAttributeValue(null, "caption")));
						}
					} break;
					case XmlPullParser.END_TAG: {
						if (tag.equals(strNodeName))
						{
							bFinished = true;
						}
					} break;
					}
					if (!bFinished)
					{
						nEventType = parser.nextTag();
					}
				}catch(NumberFormatException ex){
					ex.printStackTrace();
					return lstItemHeader;
				}catch(IOException ex){
					ex.printStackTrace();
					return lstItemHeader;
				}

			}
		}catch(XmlPullParserException ex){
			ex.printStackTrace();
		}
		return lstItemHeader;
	}
}
