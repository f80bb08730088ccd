/*
 * Holds one authorization record: tick time, ESK code, authorization token, count and VIN, all
 * public and also reachable through getters and setters.
 */
package com.yx.corelib.db.bean;

public class AuthorizeBean {
	public String TickTime;
	public String ESKCode;//ESKID
	public String Authorizationcode;//授权令牌 
	public int Count;
	public String VIN;
	
	public AuthorizeBean() {
    }
    
    /**
     * Parameters come as count, vin, token, ESK code, tick time, unlike the field order, so
     * positional callers must follow this list.
     */
    public AuthorizeBean(int count,String vin, String authorizationcode, String esKCode,
			String tickTime) {
		super();
		Count = count;
		TickTime = tickTime;
		ESKCode = esKCode;
		Authorizationcode = authorizationcode;
		VIN = vin;
	}
	public String getAuthorizationcode() {
        return Authorizationcode;
    }
    public int getCount() {
        return Count;
    }
    public String getESKCode() {
        return ESKCode;
    }
    public String getTickTime() {
        return TickTime;
    }
    public String getVIN() {
        return VIN;
    }
    
    
    
    public void setAuthorizationcode(String authorizationcode) {
        Authorizationcode = authorizationcode;
    }
    public void setCount(int count) {
        Count = count;
    }
    public void setESKCode(String eSKCode) {
        ESKCode = eSKCode;
    }
    public void setTickTime(String tickTime) {
        TickTime = tickTime;
    }
    public void setVIN(String vIN) {
        VIN = vIN;
    }
}
