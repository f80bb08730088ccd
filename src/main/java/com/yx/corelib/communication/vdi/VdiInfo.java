package com.yx.corelib.communication.vdi;

/**
 * VDI相关信息，包括SN，软件版本等
 */
public class VdiInfo
{
	/** VDI升级状态，默认正常 */
	private int status = Command.STATUS_NORMAL;
	/** VDI的SN */
	private String sn = "";
	/** VDI硬件版本 */
	private String hardVersion = "";
	/** VDI软件版本 */
	private String vdiVersion = "";
	/** VDI芯片类型 */
	private String chip = "";
	/** VDI外部程序底层版本号BtlVer */
	private String xBOOT = "";

	/**
	 * @return the chip
	 */
	public String getChip()
	{
		// Fields not read from the device keep their initial empty string.
		return chip;
	}

	/**
	 * @return the hardVersion
	 */
	public String getHardVersion()
	{
		return hardVersion;
	}

	/**
	 * @return the sn
	 */
	public String getSn()
	{
		return sn;
	}

	/**
	 * @return the status
	 */
	public int getStatus()
	{
		// STATUS_NORMAL unless the SN read in startRead returned boot or timeout.
		return status;
	}

	/**
	 * @return the vdiVersion
	 */
	public String getVdiVersion()
	{
		// Filled by setXappVersion. The XAPP version and the VDI software version share this
		// field.
		return vdiVersion;
	}

	/**
	 * 
	 * @return the xBOOT
	 */
	public String getxBOOT()
	{
		return xBOOT;
	}

	/**
	 * @param chip
	 *            the chip to set
	 */
	public void setChip(String chip)
	{
		this.chip = chip;
	}

	/**
	 * @param hardVersion
	 *            the hardVersion to set
	 */
	public void setHardVersion(String hardVersion)
	{
		this.hardVersion = hardVersion;
	}

	/**
	 * @param sn
	 *            the sn to set
	 */
	public void setSn(String sn)
	{
		this.sn = sn;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status)
	{
		this.status = status;
	}

	/**
	 * @param xappVersion
	 *            the vdiVersion to set
	 */
	public void setXappVersion(String xappVersion)
	{
		this.vdiVersion = xappVersion;
	}

	/**
	 * 
	 * @param xBOOT
	 *            the xBOOT to set
	 */
	public void setxBOOT(String xBOOT)
	{
		this.xBOOT = xBOOT;
	}

}
