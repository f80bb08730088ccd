/*
 * Aggregates one loaded program: a list and a name map of FunctionUnit, an init function and a
 * main function, an ECUActivate, six TextListRecord maps, a ValueRecord map, an EcuInfo map and an
 * enabled flag. Every member is a plain reference that the setters store as passed, with no
 * checks. valueMap and enabled have no getter, and enabled is public.
 */
package com.yx.corelib.xml.model;

import com.yx.corelib.xml.function.ECUActivate;
import com.yx.corelib.xml.function.FunctionUnit;

import java.util.List;
import java.util.Map;

public class ProgramModel {

    /**
     * Function units in list form. functionMap holds units by name, and nothing in this class
     * keeps the two in step.
     */
    private List<FunctionUnit> functionList;

    /**
     * Six independent TextListRecord maps keyed by string, each with its own getter and setter.
     * Any of them may be null until set.
     */
    private Map<String, TextListRecord> textMapA, textMapB, textMapC, textMapD, textMapE,textMapF;

    private Map<String, FunctionUnit> functionMap;

    /**
     * Can be written through setValueMap but has no getter in this class.
     */
    private Map<String, ValueRecord> valueMap;

    private Map<String, EcuInfo> ecuInfoMap;

    /**
     * initFunction and mainFunction are separate references and need not appear in functionList or
     * functionMap.
     */
    private FunctionUnit initFunction;
    private FunctionUnit mainFunction;
    private ECUActivate activation;
    /**
     * Public and false by default. setEnabled is the only method here that writes it, and there is
     * no getter.
     */
    public boolean enabled;

    public Map<String, TextListRecord> getTextMapF() {
        return textMapF;
    }

    public void setActivation(ECUActivate activation) {
        this.activation = activation;
    }

    public void setMainFunction(FunctionUnit mainFunction) {
        this.mainFunction = mainFunction;
    }

    public void setFunctionList(List<FunctionUnit> functionList) {
        this.functionList = functionList;
    }

    public void setTextMapF(Map<String, TextListRecord> textMapF) {
        this.textMapF = textMapF;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Map<String, TextListRecord> getTextMapA() {
        return textMapA;
    }

    public void setInitFunction(FunctionUnit initFunction) {
        this.initFunction = initFunction;
    }

    public void setTextMapA(Map<String, TextListRecord> textMapA) {
        this.textMapA = textMapA;
    }

    public Map<String, EcuInfo> getEcuInfoMap() {
        return ecuInfoMap;
    }

    public void setEcuInfoMap(Map<String, EcuInfo> ecuInfoMap) {
        this.ecuInfoMap = ecuInfoMap;
    }

    public List<FunctionUnit> getFunctionList() {
        return functionList;
    }

    public void setValueMap(Map<String, ValueRecord> valueMap) {
        this.valueMap = valueMap;
    }

    public Map<String, FunctionUnit> getFunctionMap() {
        return functionMap;
    }

    public void setFunctionMap(Map<String, FunctionUnit> functionMap) {
        this.functionMap = functionMap;
    }

    public Map<String, TextListRecord> getTextMapB() {
        return textMapB;
    }

    public void setTextMapB(Map<String, TextListRecord> textMapB) {
        this.textMapB = textMapB;
    }

    public Map<String, TextListRecord> getTextMapC() {
        return textMapC;
    }

    public void setTextMapC(Map<String, TextListRecord> textMapC) {
        this.textMapC = textMapC;
    }

    public Map<String, TextListRecord> getTextMapD() {
        return textMapD;
    }

    public void setTextMapD(Map<String, TextListRecord> textMapD) {
        this.textMapD = textMapD;
    }

    public Map<String, TextListRecord> getTextMapE() {
        return textMapE;
    }

    public void setTextMapE(Map<String, TextListRecord> textMapE) {
        this.textMapE = textMapE;
    }

    public ECUActivate getActivation() {
        return activation;
    }

    public FunctionUnit getMainFunction() {
        return mainFunction;
    }

    public FunctionUnit getInitFunction() {
        return initFunction;
    }
}
