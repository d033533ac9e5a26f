package com.dorvoria.mobilewallet.network.models;

/**
 * Reply to logging out.
 */
public class LogoutResponse extends Response {
}
