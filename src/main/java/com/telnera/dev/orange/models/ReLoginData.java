/*
 * Plain data holder for re-login details, with public fields and no behavior.
 */
package com.telnera.dev.orange.models;

public class ReLoginData {
	public String password;
	public int auto_login;
	public String message_body;
	public String token;
	public String old_username;
	public String new_username;
	public String phone_number;
	public String account_num;
}
