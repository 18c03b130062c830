package com.fenreno.juhuisuan.model;

public class Period extends BaseEntity {
	/**
	 * The logged-in user. Texts are kept as strings and never parsed here.
	 */
	private String password;
	private String mobile;
	private int coins;
	private String email;
	private String avatarUrl;
	/**
	 * sex (0 female, 1 male) defaults to 1 and active to false.
	 */
	private int sex = 1;
	private String level;
	private boolean active = false;
	private String nativePlace;
	private String birthday;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public String getLevel() {
		return level;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getSex() {
		return sex;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public String getBirthday() {
		return birthday;
	}
	
	/**
	 * A birthday of at least 8 characters gets " 00:00" appended. A shorter or null birthday is returned
	 * unchanged.
	 */
	public String getBirthdayDate() {
		if ( birthday!=null && birthday.length()>=8 )
			return birthday+" 00:00";
		return birthday;
	}

	public boolean isActive() {
		return active;
	}
}
