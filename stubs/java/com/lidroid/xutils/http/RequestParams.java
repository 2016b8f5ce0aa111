/* Stand-in for xUtils 2's RequestParams (com.lidroid.xutils): a content type and a body entity. */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

/**
 * Only a content type and a body entity are held here. xUtils's RequestParams also takes query,
 * header and body parameters.
 */
public class RequestParams {

    private String contentType;
    private HttpEntity bodyEntity;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }
}
