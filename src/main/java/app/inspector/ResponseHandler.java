/*
 * Callback that takes a request value and an RpcResponse to handle together.
 */
package app.inspector;

import app.rpc.RpcResponse;

import com.facebook.stetho.inspector.jsonrpc.a_2;

public interface ResponseHandler
{
    void handle(a_2 request, RpcResponse response);
}
