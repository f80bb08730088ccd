/*
 * Reads a diagnostic configuration XML file with a pull parser and builds a ProgramModel from it
 * in one pass. When the document starts, parseConfig creates the model together with new maps and
 * hands the same map instances to the model, so every later put or add into this parser's fields
 * fills the model directly. Function-like sections are passed to an XmlConfigParser built from the
 * string tables. encodeCallParams then rewrites their call parameters using the commands read so
 * far. Parameter sections go through parseVciParam and parseTextSection, which both stop on their
 * section's closing tag so that the next() in parseConfig resumes right after the section.
 */
package com.yx.corelib.xml.io;

import com.yx.corelib.xml.function.CallProtocolStep;
import com.yx.corelib.xml.function.ECUActivate;
import com.yx.corelib.xml.function.FunctionStep;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.function.StepInfo;
import com.yx.corelib.xml.model.EcuInfo;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.ProgramModel;
import com.yx.corelib.xml.model.StrTable;
import com.yx.corelib.xml.model.TextListRecord;
import com.yx.corelib.xml.model.ValueRecord;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ConfigXmlParser
{
    /**
     * String tables passed to each XmlConfigParser created in parseConfig; they stay null when the
     * no-argument constructor is used.
     */
    private Map<String, StrTable> strTables;
    /**
     * Replaced at the start of every parsed document, so it only reflects the most recent
     * parseConfig call.
     */
    protected XmlConfigParser unitParser;
    /**
     * Command records keyed by ID in document order; appendCommandBytes looks IDs up here, so a
     * command is only found if its element came before the section that names it.
     */
    private Map<String, ValueRecord> commands;
    /**
     * These text maps are created anew per document and are the same instances the model receives
     * through setTextMapA to setTextMapF.
     */
    private Map<String, TextListRecord> activeParams;
    private Map<String, TextListRecord> processFunConfigs;
    private Map<String, TextListRecord> securityAccessConfigs;
    private Map<String, TextListRecord> idleLinksConfigs;
    private Map<String, TextListRecord> specialProtocolConfigs;
    private Map<String, TextListRecord> protocols;
    /**
     * ECU parameter records keyed by the VCI_param ID, shared with the model through
     * setEcuInfoMap.
     */
    protected Map<String, EcuInfo> vciParams;
    
    public ConfigXmlParser()
    {
        
    }
    
    /**
     * The tables are kept by reference and only used when parseConfig builds its XmlConfigParser.
     */
    public ConfigXmlParser(Map<String, StrTable> strTables)
    {
        this.strTables = strTables;
    }
    
    /**
     * Splits the comma-separated IDs and, for each ID found in commands, appends code, label, unit
     * and serial, each prefixed by its length as four upper-case hex digits; for example a code of
     * "1A2B" becomes "00041A2B". Returns how many IDs the list holds, counting those not found, or
     * 0 for null or empty input with the buffer left untouched.
     */
    private int appendCommandBytes(String commandIdstr, StringBuffer sbuffer)
    {
        if ((null != commandIdstr) && !commandIdstr.isEmpty())
        {
            // IDs are not trimmed, so for "a, b" the second key looked up is " b".
            String [] commandIds = commandIdstr.split(",");
            for (int i = 0; i < commandIds.length; i++)
            {
                ValueRecord record = commands.get(commandIds[i]);
                if (null != record)
                {
                    sbuffer.append(String.format("%04X", record.getCode().length()));
                    sbuffer.append(record.getCode());
                    sbuffer.append(String.format("%04X", record.getLabel().length()));
                    sbuffer.append(record.getLabel());
                    sbuffer.append(String.format("%04X", record.getUnit().length()));
                    sbuffer.append(record.getUnit());
                    sbuffer.append(String.format("%04X", record.getSerial().length()));
                    sbuffer.append(record.getSerial());
                }
            }
            return commandIds.length;
        } else
            return 0;
    }
    
    /**
     * Rewrites in place every count-6 parameter of the unit's call-protocol steps (step type 1),
     * turning its list of command IDs into a length-prefixed block: the encoded ID count followed
     * by the bytes from appendCommandBytes.
     */
    private void encodeCallParams(FunctionUnit root)
    {
        // Sets the step cursor to -1 before walking with getNextStep, so the walk does not depend
        // on where an earlier caller left the cursor.
        root.setCurrentStep(-1);
        FunctionStep step = null;
        while (null != (step = root.getNextStep()))
        {
            // Every step is cast to StepInfo, and only those of type 1 are further cast to
            // CallProtocolStep.
            StepInfo si = (StepInfo)step;
            if (si.getStepType() == 1)
            {
                CallProtocolStep cpstep = (CallProtocolStep)si;
                List<LabelRecord> list = cpstep.getParamInfo();
                for (int i = 0; i < list.size(); i++)
                {
                    // type 6 parameters are replaced by the encoded bytes of the referenced commands
                    if (list.get(i).getCount() == 6)
                    {
                        StringBuffer sbuffer = new StringBuffer();
                        int count = appendCommandBytes(list.get(i).getUnit(), sbuffer);
                        // For IDs "a,b" the count string is "0x0002", which is six characters, so
                        // the unit becomes "0006" + "0x0002" followed by the two commands' encoded
                        // fields.
                        String value = String.format("0x%04X", count);
                        list.get(i).setUnit(String.format("%04X", value.length()) + value + sbuffer);
                    }
                }
            }
        }
    }
    
    /**
     * Parses the file at path and returns the model. Returns null when path is empty, or when the
     * file or parser could not be set up before the document start was handled. Reading stops at
     * the closing VCICfg tag or at the end of the document. A malformed number, an I/O error or an
     * XML error ends the parse early and returns whatever had been built up to that point.
     */
    public ProgramModel parseConfig(String path)
    {
        // Zero-based position of each command element in document order, stored in hex as that
        // command's subtitle.
        int commandIndex = 0;
        ProgramModel config = null;
        // path must not be null; an empty path skips parsing and the method returns null.
        if(path.length() > 0 && path != "")
        {
            List<FunctionUnit> blocks = null;
            // Replaced at START_DOCUMENT, so the model only ever receives the second map.
            Map<String, FunctionUnit> functions = new HashMap<String, FunctionUnit>();

            XmlPullParser parser = null;
            FileInputStream fis = null;
            try
            {
                parser = XmlPullParserFactory.newInstance().newPullParser();
                fis = new FileInputStream(path);
                parser.setInput(fis, "UTF-8");
                // A fresh pull parser reports START_DOCUMENT first, which is what creates config
                // before any tag is handled.
                int eventType = parser.getEventType();

                while (true)
                {
                    if(eventType != XmlPullParser.END_DOCUMENT)
                    {
                        try
                        {
                            String strTag = parser.getName();
                            switch (eventType)
                            {
                                // Builds the model and wires each new map into it before any
                                // element is read, so the put and add calls below fill the model
                                // directly.
                                case XmlPullParser.START_DOCUMENT:
                                    config = new ProgramModel();
                                    blocks = new ArrayList<FunctionUnit>();
                                    functions = new HashMap<String, FunctionUnit>();
                                    vciParams = new LinkedHashMap<String, EcuInfo>();
                                    commands = new LinkedHashMap<String, ValueRecord>();
                                    activeParams = new LinkedHashMap<String, TextListRecord>();
                                    protocols = new LinkedHashMap<String, TextListRecord>();
                                    processFunConfigs = new LinkedHashMap<String, TextListRecord>();
                                    securityAccessConfigs = new LinkedHashMap<String, TextListRecord>();
                                    idleLinksConfigs = new LinkedHashMap<String, TextListRecord>();
                                    specialProtocolConfigs = new LinkedHashMap<String, TextListRecord>();
                                    config.setFunctionList(blocks);
                                    config.setFunctionMap(functions);
                                    config.setEcuInfoMap(vciParams);
                                    config.setValueMap(commands);
                                    config.setTextMapA(activeParams);
                                    config.setTextMapB(protocols);
                                    config.setTextMapC(processFunConfigs);
                                    config.setTextMapD(securityAccessConfigs);
                                    config.setTextMapE(idleLinksConfigs);
                                    config.setTextMapF(specialProtocolConfigs);
                                    unitParser = new XmlConfigParser(strTables);
                                    break;
                                case XmlPullParser.START_TAG:
                                    // Start tag names are compared ignoring case, unlike the
                                    // closing VCICfg check and the child names in parseVciParam.
                                    if ("read_ECU_version".equalsIgnoreCase(strTag))
                                    {
                                        String id = parser.getAttributeValue(null, "ID") == null ?"": parser.getAttributeValue(null, "ID");
                                        // nextTag moves from the section's start tag to its first
                                        // child, or to its own end tag if it is empty, before
                                        // parseFunction takes over with the section name as its
                                        // stop tag.
                                        parser.nextTag();

                                        FunctionUnit ecufunc = null;
                                        ecufunc = unitParser.parseFunction(parser, "read_ECU_version");
                                        
                                        ecufunc.setStrId(id);
                                        ecufunc.setStrType("__Activite_ECU_FUNCTION_BEFORE__");
                                        // Runs after parseFunction so the steps exist; only
                                        // commands stored by earlier command elements can be
                                        // resolved here.
                                        encodeCallParams(ecufunc);
                                        // Stored as the model's init function and not appended to
                                        // blocks.
                                        config.setInitFunction(ecufunc);
                                    }
                                    else if ("ecu_activate_configs".equalsIgnoreCase(strTag))
                                    {
                                        // Only sets the flag; the ecu_activate_config children are
                                        // handled as separate start tags in later passes.
                                        config.setEnabled(true);
                                    }
                                    else if ("ecu_activate_config".equalsIgnoreCase(strTag))
                                    {
                                        ECUActivate ecuActivate = new ECUActivate();
                                        String id = parser.getAttributeValue(null, "ID") != null ? parser.getAttributeValue(null, "ID") : "";
                                        ecuActivate.setIdleFunction(parser.getAttributeValue(null, "idle_function"));
                                        ecuActivate.setFilePath(parser.getAttributeValue(null, "file_load_path"));
                                        ecuActivate.setQuitFunction(parser.getAttributeValue(null, "quit_function"));
                                        ecuActivate.setSingeActivate(false);
                                        parser.nextTag();
                                        FunctionUnit ecufunc = unitParser.parseFunction(parser, "ecu_activate_config");
                                        ecufunc.setStrId(id);
                                        ecufunc.setStrType("__Active_ECU_Function__");
                                        ecufunc.setEcuActivate(ecuActivate);
                                        // Unlike ecu_active and activate, this variant marks the
                                        // activation as new, and it reads no note attribute.
                                        ecuActivate.setNewActive(true);
                                        // Each activation variant calls setActivation, so when
                                        // several appear the model keeps the last one parsed,
                                        // while each of their functions is still appended to
                                        // blocks in document order.
                                        config.setActivation(ecuActivate);
                                        encodeCallParams(ecufunc);
                                        blocks.add(ecufunc);
                                    }
                                    else if ("ecu_active".equalsIgnoreCase(strTag))
                                    {
                                        ECUActivate ecuActivate = new ECUActivate();
                                        String id = parser.getAttributeValue(null, "ID") != null ? parser.getAttributeValue(null, "ID") : "";
                                        ecuActivate.setStrNode(parser.getAttributeValue(null, "note"));
                                        ecuActivate.setIdleFunction(parser.getAttributeValue(null, "idle_function"));
                                        ecuActivate.setFilePath(parser.getAttributeValue(null, "file_load_path"));
                                        ecuActivate.setQuitFunction(parser.getAttributeValue(null, "quit_function"));
                                        ecuActivate.setSingeActivate(false);
                                        parser.nextTag();
                                        FunctionUnit ecufunc = unitParser.parseFunction(parser, "ecu_active");
                                        ecufunc.setStrId(id);
                                        ecufunc.setStrType("__Active_ECU_Function__");
                                        ecufunc.setEcuActivate(ecuActivate);
                                        ecuActivate.setNewActive(false);
                                        config.setActivation(ecuActivate);
                                        encodeCallParams(ecufunc);
                                        blocks.add(ecufunc);
                                    }
                                    else if ("self_diagnosis".equalsIgnoreCase(strTag))
                                    {
                                        // Becomes the model's main function; it is neither
                                        // appended to blocks nor passed to setActivation.
                                        ECUActivate ecuActivate = new ECUActivate();
                                        String id = parser.getAttributeValue(null, "ID") != null ? parser.getAttributeValue(null, "ID") : "";
                                        ecuActivate.setStrNode(parser.getAttributeValue(null, "note"));
                                        ecuActivate.setIdleFunction(parser.getAttributeValue(null, "idle_function"));
                                        ecuActivate.setFilePath(parser.getAttributeValue(null, "file_load_path"));
                                        ecuActivate.setQuitFunction(parser.getAttributeValue(null, "quit_function"));
                                        ecuActivate.setSingeActivate(false);
                                        parser.nextTag();
                                        FunctionUnit ecufunc= unitParser.parseFunction(parser, "self_diagnosis");
                                        ecufunc.setStrId(id);
                                        ecufunc.setStrType("__Self_Diagnosis_Function__");
                                        ecufunc.setEcuActivate(ecuActivate);
                                        encodeCallParams(ecufunc);
                                        
                                        config.setMainFunction(ecufunc);
                                    }
                                    else if ("activate".equalsIgnoreCase(strTag))
                                    {
                                        ECUActivate ecuActivate = new ECUActivate();
                                        String id = parser.getAttributeValue(null, "ID") != null ? parser.getAttributeValue(null, "ID") : "";
                                        ecuActivate.setIdleFunction(parser.getAttributeValue(null, "idle_function"));
                                        ecuActivate.setFilePath(parser.getAttributeValue(null, "file_load_path"));
                                        ecuActivate.setQuitFunction(parser.getAttributeValue(null, "quit_function"));
                                        // The only variant flagged as a single activation.
                                        ecuActivate.setSingeActivate(true);
                                        parser.nextTag();
                                        FunctionUnit ecufunc = unitParser.parseFunction(parser, "activate");
                                        ecufunc.setStrId(id);
                                        ecufunc.setStrType("__Active_ECU_Function__");
                                        ecufunc.setEcuActivate(ecuActivate);
                                        ecuActivate.setNewActive(false);
                                        config.setActivation(ecuActivate);
                                        encodeCallParams(ecufunc);
                                        blocks.add(ecufunc);
                                    }
                                    else if ("WaitTime".equalsIgnoreCase(strTag))
                                    {
                                        FunctionUnit ecufunc = new FunctionUnit();
                                        ecufunc.setStrId("__Wait_Function__");
                                        // A wait entry has no steps and only places a pause at its
                                        // position in blocks. A missing Value means 0, while a
                                        // non-numeric one raises NumberFormatException, which ends
                                        // the whole parse.
                                        ecufunc.setWaitSeconds(Integer.parseInt(parser.getAttributeValue(null, "Value") == null ? "0" : parser.getAttributeValue(null, "Value")));
                                        blocks.add(ecufunc);
                                    }
                                    else if ("function".equalsIgnoreCase(strTag))
                                    {
                                        String id = parser.getAttributeValue(null, "ID");
                                        parser.nextTag();
                                        
                                        FunctionUnit ecufunc = unitParser.parseFunction(parser, "function");
                                        
                                        // The ID is trimmed for both the unit and the map key; a
                                        // repeated ID replaces the earlier function in the map.
                                        ecufunc.setStrId(id.trim());
                                        functions.put(id.trim(), ecufunc);
                                    }
                                    else if ("command".equalsIgnoreCase(strTag))
                                    {
                                        ValueRecord command = new ValueRecord();

                                        // Attributes go into differently named fields:
                                        // buffer_offset becomes the code, reserved the label and
                                        // length the unit, and the element's text becomes the
                                        // serial.
                                        command.setTitle(parser.getAttributeValue(null, "ID"));
                                        command.setCode(parser.getAttributeValue(null, "buffer_offset"));
                                        command.setLabel(parser.getAttributeValue(null, "reserved"));
                                        command.setUnit(parser.getAttributeValue(null, "length"));
                                        // For example, the eleventh command element gets the
                                        // subtitle "a".
                                        command.setSubtitle(String.format("%x", commandIndex));
                                        // nextText leaves the parser on this command's end tag,
                                        // which the loop's next() then moves past.
                                        command.setSerial(parser.nextText());
                                        
                                        // A repeated ID replaces the earlier record, but
                                        // commandIndex still advances, so subtitles count every
                                        // command element.
                                        commands.put(command.getTitle(), command);
                                        commandIndex++;
                                    }
                                    else if ("VCI_param".equalsIgnoreCase(strTag))
                                    {
                                        String id = parser.getAttributeValue(null, "ID");
                                        String tmain = parser.getAttributeValue(null, "template_number");
                                        parser.nextTag();
                                        EcuInfo vciparam = parseVciParam(parser, "VCI_param");
                                        vciparam.setName(id);
                                        // The template_number attribute is stored as the address.
                                        vciparam.setAddress(tmain);
                                        vciParams.put(vciparam.getName(), vciparam);
                                    }
                                    else if ("active_param".equalsIgnoreCase(strTag))
                                    {
                                        String id = parser.getAttributeValue(null, "ID");
                                        String tmain = parser.getAttributeValue(null, "template_number");
                                        // nextTag is needed so parseTextSection starts at the
                                        // first child; started on the section's own start tag, it
                                        // would call nextText on the section element itself.
                                        parser.nextTag();
                                        TextListRecord activeparam = parseTextSection(parser, "active_param");
                                        // ID becomes the category and map key and template_number
                                        // the note; the text sections below use the same mapping.
                                        activeparam.setCategory(id);
                                        activeparam.setNote(tmain);
                                        activeParams.put(activeparam.getCategory(), activeparam);
                                    }
                                    else if ("protocol".equalsIgnoreCase(strTag))
                                    {
                                        String id = parser.getAttributeValue(null, "ID");
                                        String tmain = parser.getAttributeValue(null, "template_number");
                                        parser.nextTag();
                                        TextListRecord activeparam = parseTextSection(parser, "protocol");
                                        activeparam.setCategory(id);
                                        activeparam.setNote(tmain);
                                        protocols.put(activeparam.getCategory(), activeparam);
                                    }
                                    else if ("process_fun_config".equalsIgnoreCase(strTag))
                                    {
                                        String id = parser.getAttributeValue(null, "ID");
                                        String tmain = parser.getAttributeValue(null, "template_number");
                                        parser.nextTag();
                                        TextListRecord activeparam = parseTextSection(parser, "process_fun_config");
                                        activeparam.setCategory(id);
                                        activeparam.setNote(tmain);
                                        processFunConfigs.put(activeparam.getCategory(), activeparam);
                                    }
                                    else if ("special_protocol_config".equalsIgnoreCase(strTag))
                                    {
                                        String id = parser.getAttributeValue(null, "ID");
                                        String tmain = parser.getAttributeValue(null, "template_number");
                                        parser.nextTag();
                                        TextListRecord activeparam = parseTextSection(parser, "special_protocol_config");
                                        activeparam.setCategory(id);
                                        activeparam.setNote(tmain);
                                        specialProtocolConfigs.put(activeparam.getCategory(), activeparam);
                                    }
                                    else if ("security_access_config".equalsIgnoreCase(strTag))
                                    {
                                        String id = parser.getAttributeValue(null, "ID");
                                        String tmain = parser.getAttributeValue(null, "template_number");
                                        parser.nextTag();
                                        TextListRecord activeparam = parseTextSection(parser, "security_access_config");
                                        activeparam.setCategory(id);
                                        activeparam.setNote(tmain);
                                        securityAccessConfigs.put(activeparam.getCategory(), activeparam);
                                    }
                                    else if ("idle_links_cfg".equalsIgnoreCase(strTag))
                                    {
                                        String id = parser.getAttributeValue(null, "ID");
                                        String tmain = parser.getAttributeValue(null, "template_number");
                                        parser.nextTag();
                                        TextListRecord activeparam = parseTextSection(parser, "idle_links_cfg");
                                        activeparam.setCategory(id);
                                        activeparam.setNote(tmain);
                                        idleLinksConfigs.put(activeparam.getCategory(), activeparam);
                                    }
                                    break;
                                case XmlPullParser.END_TAG:
                                    // Compared case-sensitively; returning here skips whatever
                                    // follows in the file.
                                    if("VCICfg".equals(strTag))
                                    {
                                        return config;
                                    }
                                    break;
								default:
									break;
                            }
                            // Called after every handled event, including after a sub-parser has
                            // left the parser on a section's end tag.
                            eventType = parser.next();
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                            return config;
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            return config;
                        }
                    }
                    else
                    {
                        return config;
                    }
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit from the try, including the returns inside the loop.
                if (fis != null)
                {
                    try
                    {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        
        return config;
    }
    
    /**
     * Fills an EcuInfo from the children of the element named endTag until its end tag. Child names
     * match exactly and case-sensitively, and unknown children are skipped. On any error, the
     * fields read so far are returned.
     */
    protected EcuInfo parseVciParam(XmlPullParser parser, String endTag)
    {
        EcuInfo dinfo = new EcuInfo();
        boolean end = false;
        try
        {
            int eventType = parser.getEventType();
            while ((eventType != XmlPullParser.END_DOCUMENT) && !end)
            {
                String name = parser.getName();
                switch (eventType)
                {
                    case XmlPullParser.START_TAG:
                        // Each child's text is stored through a setter whose name differs from the
                        // tag, for example voltage through setSerial and ECU_baud_rate through
                        // setBaud.
                        if("communication_type".equals(name))
                        {
                            dinfo.setVersion(parser.nextText());
                        }else if ("voltage".equals(name))
                        {
                            dinfo.setSerial(parser.nextText());
                        }
                        else if ("level".equals(name))
                        {
                            dinfo.setHardware(parser.nextText());
                        }
                        else if ("logic".equals(name))
                        {
                            dinfo.setSoftware(parser.nextText());
                        }
                        else if ("receive_pin".equals(name))
                        {
                            dinfo.setDescription(parser.nextText());
                        }
                        else if ("send_pin".equals(name))
                        {
                            dinfo.setProtocol(parser.nextText());
                        }
                        else if ("CAN_frame_mode".equals(name))
                        {
                            dinfo.setBus(parser.nextText());
                        }
                        else if ("ECU_baud_rate".equals(name))
                        {
                            dinfo.setBaud(parser.nextText());
                        }
                        else if ("VCI_baud_rate".equals(name))
                        {
                            dinfo.setMode(parser.nextText());
                        }
                        else if ("CAN_sampling".equals(name))
                        {
                            dinfo.setTimeout(parser.nextText());
                        }
                        else if ("CAN_filter_id".equals(name))
                        {
                            dinfo.setPartNumber(parser.nextText());
                        }
                        else if ("CAN_fiter_id_group_num".equals(name))
                        {
                            dinfo.setExtra(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // An empty section also works: the nextTag in parseConfig lands directly
                        // on this end tag and the record stays empty.
                        if(endTag.equals(name))
                            end = true;
                        break;

                    default:
                        break;
                }
                // The parser is left on the closing tag of endTag so that the caller's next() steps
                // past it instead of over the following element.
                if (!end)
                    eventType = parser.next();
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
        }
        return dinfo;
    }
    
    /**
     * Collects the text of each child element into a record, in order and whatever the child's
     * name, until the closing endTag. A child with elements of its own makes nextText throw; the
     * exception is printed and the entries read so far are returned.
     */
    private TextListRecord parseTextSection(XmlPullParser parser, String endTag)
    {
        TextListRecord usgrec = new TextListRecord();
        try
        {
            boolean end = false;
            int state = parser.getEventType();
            while ((state != XmlPullParser.END_DOCUMENT) && !end)
            {
                String strTag = parser.getName();
                switch (state)
                {
                    case XmlPullParser.START_TAG:
                        // nextText leaves the parser on the child's end tag and the next() below
                        // moves past it, so a child's closing tag is never compared with endTag.
                        usgrec.addEntry(parser.nextText());
                        break;
                    case XmlPullParser.END_TAG:
                        if (endTag.equals(strTag))
                            end = true;
                        break;
                    default:
                        break;
                }
                if (!end)
                {
                    state = parser.next();
                }
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
        }
        return usgrec;
    }
}
