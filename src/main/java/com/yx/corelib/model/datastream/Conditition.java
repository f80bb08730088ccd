/*
 * Holds a numeric condition made of three separately enabled tests and checks whether a string
 * value meets at least one of them.
 */
package com.yx.corelib.model.datastream;

public class Conditition
{
	public  float m_fMin;
	public float m_fMax;
	public float m_fMinValue;
	public float m_fMaxValue;
	public  boolean m_blCondition1;
	public boolean m_blCondition2;
	public boolean m_blCondition3;
	public String strConditition;

	public Conditition()
	{
	}

	/**
	 * 判断当时条件是否达成
	 * 
	 * @param value
	 * @return
	 */
	public boolean reachConditition(String value)
	{
		float vvalude;
		try{
			vvalude = Float.parseFloat(value);
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
			// Text that is not a number, e.g. "abc", counts as the condition not being reached.
			return false;
		}
		// The tests run in order and the first enabled match wins, with inclusive bounds; e.g.
		// with only condition 2 on and m_fMaxValue 50, "42" passes and "60" fails.
		if (m_blCondition1 && m_fMin <= vvalude && vvalude <= m_fMax)
		{
			return true;
		} else if (m_blCondition2 && m_fMaxValue >= vvalude)
		{
			return true;
		} else if (m_blCondition3 && m_fMinValue <= vvalude)
		{
			return true;
		}
		return false;
	}

}
