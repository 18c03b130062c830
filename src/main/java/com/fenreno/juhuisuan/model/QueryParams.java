package com.fenreno.juhuisuan.model;

/**
 * A server reply that carries a few values: code (0 = success) and message always; the update
 * check's version code, name and notes; sign-in and coin counts. code starts at 1 (failure) and
 * versionCode at -1 (no newer version); every other int starts at 0.
 */
public class QueryParams {
	private String message;
	private int code=1;
	private int signInDays;
	private String versionNotes;
	private String versionName;
	private int versionCode=-1;
	private int nextCoins;
	private int count;
	private int expiringCoins;
	private int minPrice;
	private int addedCoins;
	
	public int getCode() {
		return code;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setVersionNotes(String versionNotes) {
		this.versionNotes = versionNotes;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public void setMinPrice(int minPrice) {
		this.minPrice = minPrice;
	}
	public String getVersionNotes() {
		return versionNotes;
	}
	public void setAddedCoins(int addedCoins) {
		this.addedCoins = addedCoins;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setSignInDays(int signInDays) {
		this.signInDays = signInDays;
	}
	public int getMinPrice() {
		return minPrice;
	}
	public void setNextCoins(int nextCoins) {
		this.nextCoins = nextCoins;
	}
	public int getAddedCoins() {
		return addedCoins;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getSignInDays() {
		return signInDays;
	}
	public void setExpiringCoins(int expiringCoins) {
		this.expiringCoins = expiringCoins;
	}
	public int getNextCoins() {
		return nextCoins;
	}
	public int getCount() {
		return count;
	}
	public int getExpiringCoins() {
		return expiringCoins;
	}
}
