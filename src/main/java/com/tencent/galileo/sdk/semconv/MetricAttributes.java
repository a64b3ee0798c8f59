/*
 * Defines string-typed attribute keys for labelling metric data, and nested holders of fixed
 * String values, including metric name sets and value sets for the code type and custom-name keys.
 * Each key is built once at class load through TypedKeys.stringKey and shared as a constant.
 * Nothing in this file ties a key to a value holder, so pairing CODE_TYPE with CodeTypeValues, for
 * example, is left to the caller.
 */
package com.tencent.galileo.sdk.semconv;

import go.TypedKey;
import go.TypedKeys;

public final class MetricAttributes {

  /**
   * Same schema URL string as the log, resource and trace holders in this package.
   */
  public static final String SCHEMA_URL = "https://opentelemetry.io/schemas/1.9.0";
  /**
   * These keys use bare snake_case names with no prefix, unlike the rpc.-prefixed span keys in
   * TraceAttributes that cover similar caller and callee fields.
   */
  public static final TypedKey<String> RPC = TypedKeys.stringKey("rpc");
  /**
   * The caller keys down to CALLER_CONTAINER mirror the callee keys below name for name: service,
   * method, con_setid, ip and container.
   */
  public static final TypedKey<String> CALLER_SERVICE = TypedKeys.stringKey("caller_service");
  public static final TypedKey<String> CALLER_METHOD = TypedKeys.stringKey("caller_method");
  public static final TypedKey<String> CALLER_CON_SETID = TypedKeys.stringKey("caller_con_setid");
  public static final TypedKey<String> CALLER_IP = TypedKeys.stringKey("caller_ip");
  public static final TypedKey<String> CALLER_CONTAINER = TypedKeys.stringKey("caller_container");
  public static final TypedKey<String> CALLEE_SERVICE = TypedKeys.stringKey("callee_service");
  public static final TypedKey<String> CALLEE_METHOD = TypedKeys.stringKey("callee_method");
  public static final TypedKey<String> CALLEE_CON_SETID = TypedKeys.stringKey("callee_con_setid");
  public static final TypedKey<String> CALLEE_IP = TypedKeys.stringKey("callee_ip");
  public static final TypedKey<String> CALLEE_CONTAINER = TypedKeys.stringKey("callee_container");
  /**
   * CodeTypeValues below holds the success, exception and timeout strings; neither key is
   * restricted to any set here.
   */
  public static final TypedKey<String> CODE = TypedKeys.stringKey("code");
  public static final TypedKey<String> CODE_TYPE = TypedKeys.stringKey("code_type");
  /**
   * Declared apart from the other caller keys and, unlike them, has no callee counterpart.
   */
  public static final TypedKey<String> CALLER_GROUP = TypedKeys.stringKey("caller_group");
  public static final TypedKey<String> USER_EXT1 = TypedKeys.stringKey("user_ext1");
  public static final TypedKey<String> USER_EXT2 = TypedKeys.stringKey("user_ext2");
  public static final TypedKey<String> USER_EXT3 = TypedKeys.stringKey("user_ext3");
  /**
   * Target and server keys again come as caller and callee pairs.
   */
  public static final TypedKey<String> CALLER_TARGET = TypedKeys.stringKey("caller_target");
  public static final TypedKey<String> CALLER_SERVER = TypedKeys.stringKey("caller_server");
  public static final TypedKey<String> CALLEE_TARGET = TypedKeys.stringKey("callee_target");
  public static final TypedKey<String> CALLEE_SERVER = TypedKeys.stringKey("callee_server");
  /**
   * ProcessValues and GoValues below hold snake_case name strings with the process_ and go_
   * prefixes that match these two keys.
   */
  public static final TypedKey<String> PROCESS = TypedKeys.stringKey("process");
  public static final TypedKey<String> GO = TypedKeys.stringKey("go");
  /**
   * The base of a dotted family: the next four keys append .prefix, .type, .key and .usage, and
   * three of them have a matching value holder below; CUSTOM_NAME_KEY has none.
   */
  public static final TypedKey<String> CUSTOM_NAME = TypedKeys.stringKey("custom_name");
  public static final TypedKey<String> CUSTOM_NAME_PREFIX = TypedKeys.stringKey("custom_name.prefix");
  public static final TypedKey<String> CUSTOM_NAME_TYPE = TypedKeys.stringKey("custom_name.type");
  public static final TypedKey<String> CUSTOM_NAME_KEY = TypedKeys.stringKey("custom_name.key");
  public static final TypedKey<String> CUSTOM_NAME_USAGE = TypedKeys.stringKey("custom_name.usage");

  private MetricAttributes() {
  }

  /**
   * For each side, server and client, there is a started total, a handled total and a handled
   * seconds name, six in all.
   */
  public static final class RpcValues {

    public static final String RPC_SERVER_HANDLED_TOTAL = "rpc_server_handled_total";
    public static final String RPC_SERVER_HANDLED_SECONDS = "rpc_server_handled_seconds";
    public static final String RPC_CLIENT_HANDLED_TOTAL = "rpc_client_handled_total";
    public static final String RPC_CLIENT_HANDLED_SECONDS = "rpc_client_handled_seconds";
    public static final String RPC_SERVER_STARTED_TOTAL = "rpc_server_started_total";
    public static final String RPC_CLIENT_STARTED_TOTAL = "rpc_client_started_total";

    private RpcValues() {
    }
  }

  /**
   * Covers CPU, sockets, disk, block I/O, network, GPU, memory, pid, container and file-descriptor
   * readings; disk has four separate names: free, used, used fraction and usage.
   */
  public static final class ProcessValues {

    public static final String PROCESS_CPU_CORES = "process_cpu_cores";
    public static final String PROCESS_CPU_USAGE = "process_cpu_usage";
    public static final String PROCESS_TCP_NUM = "process_tcp_num";
    public static final String PROCESS_UDP_NUM = "process_udp_num";
    public static final String PROCESS_DISK_FREE = "process_disk_free";
    public static final String PROCESS_DISK_USED = "process_disk_used";
    public static final String PROCESS_DISK_USED_FRACTION = "process_disk_used_fraction";
    public static final String PROCESS_DISK_USAGE = "process_disk_usage";
    public static final String PROCESS_BLOCK_READ_BYTES = "process_block_read_bytes";
    public static final String PROCESS_BLOCK_WRITE_BYTES = "process_block_write_bytes";
    public static final String PROCESS_NETWORK_OUT_BYTES = "process_network_out_bytes";
    public static final String PROCESS_NETWORK_IN_BYTES = "process_network_in_bytes";
    public static final String PROCESS_GPU_USAGE = "process_gpu_usage";
    public static final String PROCESS_VIDEO_MEMORY_USAGE = "process_video_memory_usage";
    public static final String PROCESS_RESIDENT_MEMORY_USAGE = "process_resident_memory_usage";
    public static final String PROCESS_PID_NUM = "process_pid_num";
    public static final String PROCESS_CONTAINER_NUM = "process_container_num";
    public static final String PROCESS_OPEN_FDS = "process_open_fds";
    public static final String PROCESS_MAX_FDS = "process_max_fds";

    private ProcessValues() {
    }
  }

  /**
   * GC timing is split into three names (duration sum, duration, pause), and memory figures share
   * the go_memstats_ prefix.
   */
  public static final class GoValues {

    public static final String GO_GOROUTINES = "go_goroutines";
    public static final String GO_THREADS = "go_threads";
    public static final String GO_GC_DURATION_SUM_SECONDS = "go_gc_duration_sum_seconds";
    public static final String GO_GC_DURATION_SECONDS = "go_gc_duration_seconds";
    public static final String GO_GC_PAUSE_SECONDS = "go_gc_pause_seconds";
    public static final String GO_MEMSTATS_SYS_BYTES = "go_memstats_sys_bytes";
    public static final String GO_MEMSTATS_NEXT_GC_BYTES = "go_memstats_next_gc_bytes";
    public static final String GO_MEMSTATS_GC_CPU_FRACTION = "go_memstats_gc_cpu_fraction";
    public static final String GO_MEMSTATS_HEAP_ALLOC_BYTES = "go_memstats_heap_alloc_bytes";
    public static final String GO_MAX_PROCESS_NUM = "go_max_process_num";
    public static final String GO_PANIC_NUM = "go_panic_num";

    private GoValues() {
    }
  }

  /**
   * Lower-case usage words, plus an EMPTY constant.
   */
  public static final class CustomNameUsageValues {

    public static final String SET = "set";

    public static final String COUNT = "count";

    public static final String SUM = "sum";

    public static final String TOTAL = "total";

    public static final String MAX = "max";

    public static final String MIN = "min";

    public static final String EMPTY = "";

    private CustomNameUsageValues() {
    }
  }

  public static final class CustomNameTypeValues {

    public static final String HISTOGRAM = "histogram";

    public static final String GAUGE = "gauge";

    public static final String COUNTER = "counter";

    private CustomNameTypeValues() {
    }
  }

  /**
   * Only one prefix value is defined here.
   */
  public static final class CustomNamePrefixValues {

    public static final String CUSTOM = "custom";

    private CustomNamePrefixValues() {
    }
  }

  /**
   * Any other code type would have to be written as a literal by the caller.
   */
  public static final class CodeTypeValues {

    public static final String SUCCESS = "success";

    public static final String EXCEPTION = "exception";

    public static final String TIMEOUT = "timeout";

    private CodeTypeValues() {
    }
  }
}
