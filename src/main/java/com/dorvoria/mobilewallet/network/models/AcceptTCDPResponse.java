package com.dorvoria.mobilewallet.network.models;

/**
 * Reply to accepting the terms and the data privacy notice.
 */
public class AcceptTCDPResponse extends Response {
}
