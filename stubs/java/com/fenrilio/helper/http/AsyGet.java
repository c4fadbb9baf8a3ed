// Stand-in for the helper framework's AsyGet: a GET with the request's public fields as the query string.
package com.fenrilio.helper.http;

public abstract class AsyGet<T> extends AsyRequest<T> {

    protected AsyGet(AsyCallBack<T> callBack) {
        super(callBack, false);
    }
}
