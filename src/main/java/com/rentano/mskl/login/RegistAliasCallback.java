/*
 * Receives the push-alias result requested by RegistLoginCallback after automatic login; it keeps
 * that callback and takes no action on the response.
 */
package com.rentano.mskl.login;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class RegistAliasCallback implements TagAliasCallback {

		final RegistLoginCallback loginCallback;

		RegistAliasCallback(RegistLoginCallback loginCallback) {
			this.loginCallback = loginCallback;
		}

		@Override
		public void gotResult(int responseCode, String alias, Set<String> tags) {
			
		}
	}
