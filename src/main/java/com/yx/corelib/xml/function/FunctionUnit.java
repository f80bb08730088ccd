/*
 * Holds one configured function: its id and type, a map of steps keyed by position, a step cursor
 * and a list of typed parameters. The cursor nCurrentStep drives sequencing. getNextStep returns
 * the step after the cursor and advances it. setNextStep moves the cursor so that the following
 * getNextStep lands on a labelled step. FormatParam builds the parameter list that
 * GetParamValueByName searches.
 */
package com.yx.corelib.xml.function;

import com.yx.corelib.util.ParseUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能单元
 */
public class FunctionUnit implements Serializable {

    private String strId;

    private String strType;

    /**
     * Cursor into mapSteps. getNextStep reads key nCurrentStep + 1, so the cursor holds the key of
     * the step last handed out.
     */
    private int nCurrentStep;

    private int waitSeconds;

    /**
     * Keys are read from 0 upward: getFirstStep asks for key 0 and getNextStep counts up by one.
     */
    private Map<Integer, FunctionStep> mapSteps;

    private List<FunctionParam> arrayFunctionParam;

    private ECUActivate ecuActivate;

    // 格式化流程配置中的参数
    public void FormatParam(String strParam) {
        // Null or empty input returns early and keeps any earlier parameter list; otherwise the
        // list is replaced.
        if(strParam == null || "".equals(strParam)){
            return;
        }
        arrayFunctionParam = new ArrayList<FunctionParam>();
        // 将由,分开的字符串转为数组
        String[] strParamList = strParam.split(",");
        for (int i = 0; i < strParamList.length; i++) {
            String strParam_One = strParamList[i].trim();
            // 再分出类型和变量名
            String strParamTypeValue[] = strParam_One.split(" ");

            FunctionParam tempPram = new FunctionParam();
            tempPram.setnType(ParseUtils.getValueTypeCode(strParamTypeValue[0]));
            tempPram.setStrName(strParamTypeValue[1]);
            arrayFunctionParam.add(tempPram);

        }
    }

    public String GetParamValueByName(String strName) {
        // The match ignores case and the first hit wins; no match returns "". The parameter list
        // must already be set.
        String strRet = "";
        for (int i = 0; i < arrayFunctionParam.size(); i++) {
            FunctionParam tempPram = arrayFunctionParam.get(i);
            if (tempPram.getStrName().equalsIgnoreCase(strName)) {
                strRet = tempPram.getStrValue();
                break;
            }
        }
        return strRet;
    }

    public List<FunctionParam> getArrayFunctionParam() {
        return arrayFunctionParam;
    }

    public int getCurrentStep() {
        return nCurrentStep;
    }

    public ECUActivate getEcuActivate() {
        return ecuActivate;
    }

    public FunctionStep getFirstStep() {
        FunctionStep firstStep = null;
        if (mapSteps != null) {
            if (mapSteps.size() > 0) {
                // Reads key 0 without resetting the cursor.
                firstStep = mapSteps.get(0);
            }
        }

        return firstStep;
    }

    public Map<Integer, FunctionStep> getMapSteps() {
        return mapSteps;
    }

    public FunctionStep getNextStep() {
        FunctionStep nextStep = null;

        if (mapSteps != null) {
            int iSize = mapSteps.size();

            // With keys 0 to 2 and the cursor at 2, this test still passes. The lookup of key 3
            // yields null when that key is absent, and the cursor moves to 3. From then on the
            // test fails, and null comes back without moving the cursor.
            if (nCurrentStep <= iSize - 1) {
                nextStep = mapSteps.get(nCurrentStep + 1);
                ++nCurrentStep;
            }
        }

        return nextStep;
    }

    public String getStrId() {
        return strId;
    }

    public String getStrType() {
        return strType;
    }

    public int getWaitSeconds() {
        return waitSeconds;
    }

    public int getnCurrentStep() {
        return nCurrentStep;
    }

    public void setArrayFunctionParam(List<FunctionParam> arrayFunctionParam) {
        this.arrayFunctionParam = arrayFunctionParam;
    }

    public void setCurrentStep(int nCurrentStep) {
        this.nCurrentStep = nCurrentStep;
    }

    public void setEcuActivate(ECUActivate ecuActivate) {
        this.ecuActivate = ecuActivate;
    }

    public void setMapSteps(Map<Integer, FunctionStep> mapSteps) {
        this.mapSteps = mapSteps;
    }

    public void setNextStep(String strLabel) {
        if (mapSteps != null) {
            Iterator<Integer> it = mapSteps.keySet().iterator();

            while (it.hasNext()) {
                int index = it.next().intValue();
                FunctionStep tempStep = mapSteps.get(index);
                // Each step checked is cast to StepInfo. If the label sits on key 5, the cursor
                // becomes 4, so the next getNextStep returns key 5. An unknown label leaves the
                // cursor unchanged.
                if (strLabel.equals(((StepInfo) tempStep).getStepLabel())) {
                    nCurrentStep = index - 1;
                    break;
                }
            }
        }
    }

    public void setStrId(String strId) {
        strId = (strId != null) ? strId.trim() : strId;
        this.strId = strId;
    }

    public void setStrType(String strType) {
        strType = (strType != null) ? strType.trim() : strType;
        this.strType = strType;
    }

    public void setWaitSeconds(int waitSeconds) {
        this.waitSeconds = waitSeconds;
    }

    public void setnCurrentStep(int nCurrentStep) {
        this.nCurrentStep = nCurrentStep;
    }
}
