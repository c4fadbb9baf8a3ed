// Stand-in for the helper framework's AsyPostForm: a multipart/form-data POST of the request's public fields.
package com.fenrilio.helper.http;

public abstract class AsyPostForm<T> extends AsyRequest<T> {

    protected AsyPostForm(AsyCallBack<T> callBack) {
        super(callBack, true);
    }
}
