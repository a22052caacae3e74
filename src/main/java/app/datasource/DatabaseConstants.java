/*
 * Compile-time settings for a database layer: schema version, statement logging, database name and
 * batch thread count.
 */
package app.datasource;

public interface DatabaseConstants {

    /**
     * 数据库版本号
     */
    int SCHEMA_VERSION = 1;

    /**
     * 是否打印数据库执行语句的log
     */
    boolean ENABLE_LOGGING = true;

    /**
     * 数据库名称
     */
    String DATABASE_NAME = "werewolf_en_database";

    /**
     * 批量操作线程数
     */
    int THREAD_COUNT = 4;
}
