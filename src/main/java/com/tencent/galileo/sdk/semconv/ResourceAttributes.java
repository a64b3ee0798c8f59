/*
 * Declares string-typed keys that describe the emitting resource, such as deployment target,
 * environment, region, host, container, service and tenant identity, plus the SDK language and
 * name. Fixed value sets for environment name and namespace are also provided. Each key is created
 * once through TypedKeys.stringKey and shared as a constant. Neither the class nor its nested
 * holders can be instantiated.
 */
package com.tencent.galileo.sdk.semconv;

import go.TypedKey;
import go.TypedKeys;

public final class ResourceAttributes {

  public static final String SCHEMA_URL = "https://opentelemetry.io/schemas/1.9.0";
  public static final TypedKey<String> TARGET = TypedKeys.stringKey("target");
  /**
   * NAMESPACE and ENV_NAME each have a dotted twin key below with a different spelling; these are
   * distinct keys, so a value stored under one is not found under the other.
   */
  public static final TypedKey<String> NAMESPACE = TypedKeys.stringKey("namespace");
  public static final TypedKey<String> TRPC_NAMESPACE = TypedKeys.stringKey("trpc.namespace");
  public static final TypedKey<String> ENV_NAME = TypedKeys.stringKey("env_name");
  public static final TypedKey<String> TRPC_ENV_NAME = TypedKeys.stringKey("trpc.envname");
  public static final TypedKey<String> ENV = TypedKeys.stringKey("env");
  public static final TypedKey<String> INSTANCE = TypedKeys.stringKey("instance");
  public static final TypedKey<String> REGION = TypedKeys.stringKey("region");
  public static final TypedKey<String> CON_SET_ID = TypedKeys.stringKey("con_setid");
  public static final TypedKey<String> NODE = TypedKeys.stringKey("node");
  public static final TypedKey<String> CONTAINER_NAME = TypedKeys.stringKey("container_name");
  public static final TypedKey<String> VERSION = TypedKeys.stringKey("version");
  public static final TypedKey<String> PLATFORM = TypedKeys.stringKey("platform");
  public static final TypedKey<String> OBJECT_NAME = TypedKeys.stringKey("object_name");
  public static final TypedKey<String> APP = TypedKeys.stringKey("app");
  public static final TypedKey<String> SERVER = TypedKeys.stringKey("server");
  public static final TypedKey<String> SET_NAME = TypedKeys.stringKey("set.name");
  public static final TypedKey<String> FRAME_CODE = TypedKeys.stringKey("frame_code");
  public static final TypedKey<String> SERVICE_NAME = TypedKeys.stringKey("service.name");
  public static final TypedKey<String> TENANT_ID = TypedKeys.stringKey("tenant_id");
  public static final TypedKey<String> CMDB_ID = TypedKeys.stringKey("cmdb_id");
  public static final TypedKey<String> TARGET_TYPE = TypedKeys.stringKey("target_type");

  /**
   * These use dotted telemetry.sdk names, unlike the flat snake_case keys above.
   */
  public static final TypedKey<String> LANGUAGE = TypedKeys.stringKey("telemetry.sdk.language");
  public static final TypedKey<String> SDK_NAME = TypedKeys.stringKey("telemetry.sdk.name");

  private ResourceAttributes() {
  }

  /**
   * Lower-case environment names.
   */
  public static final class EnvNameValues {

    public static final String TEST = "test";

    public static final String FORMAL = "formal";

    private EnvNameValues() {
    }
  }

  /**
   * Unlike EnvNameValues, these values start with a capital letter.
   */
  public static final class NamespaceValues {

    public static final String DEVELOPMENT = "Development";

    public static final String PRODUCTION = "Production";

    private NamespaceValues() {
    }
  }
}
