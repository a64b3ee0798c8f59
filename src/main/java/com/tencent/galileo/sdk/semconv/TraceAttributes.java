/*
 * Declares the span attribute keys for RPC calls, all under an rpc. prefix. They cover caller and
 * callee identity, host and peer endpoints, status and affinity. Each key is a typed constant
 * built once through TypedKeys, and the class cannot be instantiated.
 */
package com.tencent.galileo.sdk.semconv;

import go.TypedKey;
import go.TypedKeys;

public final class TraceAttributes {

  public static final String SCHEMA_URL = "https://opentelemetry.io/schemas/1.9.0";
  public static final TypedKey<String> RPC_CALLER_SERVICE = TypedKeys.stringKey("rpc.caller_service");
  public static final TypedKey<String> RPC_CALLER_METHOD = TypedKeys.stringKey("rpc.caller_method");
  public static final TypedKey<String> RPC_CALLER_CON_SETID = TypedKeys.stringKey("rpc.caller_con_setid");
  public static final TypedKey<String> RPC_CALLEE_SERVICE = TypedKeys.stringKey("rpc.callee_service");
  public static final TypedKey<String> RPC_CALLEE_METHOD = TypedKeys.stringKey("rpc.callee_method");
  public static final TypedKey<String> RPC_CALLEE_CON_SETID = TypedKeys.stringKey("rpc.callee_con_setid");
  public static final TypedKey<String> RPC_HOST_IP = TypedKeys.stringKey("rpc.host_ip");
  /**
   * The two port keys are long-typed, the only keys in this class that are not strings, so ports
   * are set as numbers rather than text.
   */
  public static final TypedKey<Long> RPC_HOST_PORT = TypedKeys.longKey("rpc.host_port");
  public static final TypedKey<String> RPC_PEER_IP = TypedKeys.stringKey("rpc.peer_ip");
  public static final TypedKey<Long> RPC_PEER_PORT = TypedKeys.longKey("rpc.peer_port");
  /**
   * The status code is a string key here, matching the string CODE key in MetricAttributes.
   */
  public static final TypedKey<String> RPC_STATUS_CODE = TypedKeys.stringKey("rpc.status_code");
  public static final TypedKey<String> RPC_STATUS_DESC = TypedKeys.stringKey("rpc.status_desc");
  public static final TypedKey<String> RPC_AFFINITY_ATTRIBUTE = TypedKeys.stringKey("rpc.affinity_attribute");
  public static final TypedKey<String> RPC_CALLER_GROUP = TypedKeys.stringKey("rpc.caller_group");

  private TraceAttributes() {
  }
}
