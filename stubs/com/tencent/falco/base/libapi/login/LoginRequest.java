package com.tencent.falco.base.libapi.login;

/** Stand-in for the live SDK's login request (outside SDK, not served): the kind, the id and the token. */
public class LoginRequest {
    public LoginType loginType = LoginType.GUEST;
    public String id;
    public String token;
}
