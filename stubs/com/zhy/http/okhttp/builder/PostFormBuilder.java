/* Stand-in for okhttputils (see OkHttpUtils): a POST of the parameters as a form body. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        return new RequestCall(url, params, true);
    }
}
