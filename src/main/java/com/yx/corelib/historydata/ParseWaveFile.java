/*
 * Reads a text file line by line, where each line holds one JSON array: the first line is a list
 * of header strings and each later line is a list of numbers. The constructor opens the file and
 * reads the header straight away, storing the list and its size. Callers then take one row per
 * getDataItem call through the shared reader, and must call closeFile when finished.
 */
package com.yx.corelib.historydata;

import com.google.gson.reflect.TypeToken;
import com.yx.corelib.util.JsonUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class ParseWaveFile {

	private BufferedReader mBufferedReader;
	private String mFileName;
	private List<String> mHeadList;
	private int mWaveNum;//波形数(head个数)
	
	
	private List<String> getHead(){
		String jsonHead = "";
		try {
			jsonHead = mBufferedReader.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		List<String> head = JsonUtils.fromJsonList(jsonHead,new TypeToken<List<String>>(){}.getType());
		return head;
	}
	
	private void openFile() throws FileNotFoundException{
		mBufferedReader = new BufferedReader(new FileReader(mFileName));
	}
	
	public void closeFile(){
		if(mBufferedReader != null){
			try {
				mBufferedReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public List<Double> getDataItem(){
		String jsonMess = "";
		try {
			// Each call moves the shared reader forward by one line, so rows come back in file
			// order and cannot be read again.
			jsonMess = mBufferedReader.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		List<Double> messList = JsonUtils.fromJsonList(jsonMess,new TypeToken<List<Double>>(){}.getType());
		return messList;
	}

	public ParseWaveFile(String fileName) {
		mFileName = fileName;
		init();
	}
	
	public List<String> getmHeadList() {
		return mHeadList;
	}

	/**
	 * 波形数(head个数)
	 * @return
	 */
	public int getmWaveNum() {
		return mWaveNum;
	}

	/**
	 * 波形数(head个数)
	 * @param mWaveNum
	 */
	public void setmWaveNum(int mWaveNum) {
		this.mWaveNum = mWaveNum;
	}

	/**
	 * head
	 * @param mHeadList
	 */
	public void setmHeadList(List<String> mHeadList) {
		this.mHeadList = mHeadList;
	}

	public void init(){
		try {
			openFile();
		} catch (FileNotFoundException e) {
			// A missing file is wrapped in an unchecked IllegalArgumentException, so the
			// constructor declares no checked exception.
			throw new IllegalArgumentException(e);
		}
		try {
			List<String> head = getHead();
			setmHeadList(head);
			// If header parsing fails, for example when no list comes back and size() throws, the
			// reader opened above is closed before the exception propagates.
			setmWaveNum(head.size());
		} catch (RuntimeException e) {
			closeFile();
			throw e;
		}
	}
}
