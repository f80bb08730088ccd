package com.yx.corelib.xml.function;

/**
 * 步骤基类：每个流程步骤的类型、标签和所属功能单元
 */
public class StepInfo {
    /**
     * Step type code, as set by the parser (dlg 0, call_protocol 1, close 2, ...). AnalyseThread
     * picks the handling by this code.
     */
    protected int nStepType;

    /**
     * The step's own label: the key its result is cached under and the target of jumps.
     */
    protected String strLabel;

    private FunctionUnit functionUnit;

    public int getStepType() {
        return nStepType;
    }

    public void setStepType(int nStepType) {
        this.nStepType = nStepType;
    }

    public String getStepLabel() {
        return strLabel;
    }

    public void setStepLabel(String strLabel) {
        this.strLabel = (strLabel != null) ? strLabel.trim() : strLabel;
    }

    public FunctionUnit getFunctionUnit() {
        return functionUnit;
    }

    public void setFunctionUnit(FunctionUnit functionUnit) {
        this.functionUnit = functionUnit;
    }
}
