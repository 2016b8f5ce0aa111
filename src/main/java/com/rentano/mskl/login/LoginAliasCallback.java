/*
 * Receives the push-alias result requested by LoginUserCallback after login; it keeps that
 * callback and takes no action on the response.
 */
package com.rentano.mskl.login;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class LoginAliasCallback implements TagAliasCallback {

		final LoginUserCallback loginCallback;

		LoginAliasCallback(LoginUserCallback loginCallback) {
			this.loginCallback = loginCallback;
		}

		@Override
		public void gotResult(int responseCode, String alias, Set<String> tags) {
			
		}
	}
