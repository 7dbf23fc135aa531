/*
 * Holds one pay order's values as plain strings. Each setter stores its argument as given and each
 * getter returns it, with no checks or conversion, so a field that was never set reads back as
 * null.
 */
package com.ixsazo.myplugin;

/**
 * 支付所需参数的封装类: what MyPluginClass sets for a pay and reads back into the pay Intent.
 */
public class QihooPayInfo {
	private String qihooUserId;
	/**
	 * Kept as text and never parsed here, so whatever format the caller passes reaches the pay
	 * request as is; PayAndExitTest expects the pay Intent's amount to read 600.
	 */
	private String moneyAmount;
	private String exchangeRate;
	private String productName;
	private String productId;
	private String notifyUri;
	private String appName;
	private String appUserName;
	private String appUserId;
	private String appOrderId;
	private String appExt1;
	private String appExt2;

	/**
	 * qihooUserId and exchangeRate have setters only: nothing in this class reads them back.
	 */
	public void setQihooUserId(String qihooUserId) {
		this.qihooUserId = qihooUserId;
	}

	public void setMoneyAmount(String moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public String getMoneyAmount() {
		return moneyAmount;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	public void setNotifyUri(String notifyUri) {
		this.notifyUri = notifyUri;
	}

	public String getNotifyUri() {
		return notifyUri;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppUserName(String appUserName) {
		this.appUserName = appUserName;
	}

	public String getAppUserName() {
		return appUserName;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public String getAppOrderId() {
		return appOrderId;
	}

	/**
	 * appExt1 and appExt2 have getters only, so within this class they stay at their initial null.
	 */
	public String getAppExt1() {
		return appExt1;
	}

	public String getAppExt2() {
		return appExt2;
	}
}
