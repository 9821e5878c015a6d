// Stand-in for the browser helper library's DelegationService, which no reachable registry serves.
// androidx.browser's TrustedWebActivityService does the delegation; this adds only the token store
// that it leaves open, keeping the token stored in it.
package com.google.androidbrowserhelper.trusted;

import androidx.browser.trusted.Token;
import androidx.browser.trusted.TokenStore;
import androidx.browser.trusted.TrustedWebActivityService;

public class DelegationService extends TrustedWebActivityService {
  private final TokenStore tokenStore = new TokenStore() {
    private Token token;

    @Override
    public void store(Token token) {
      this.token = token;
    }

    @Override
    public Token load() {
      return token;
    }
  };

  @Override
  public TokenStore getTokenStore() {
    return tokenStore;
  }
}
