/*
 * All of its state is static and generateId is static synchronized, so calls from any thread are
 * serialized on the class and share one sequence.
 */
package com.obbetec.orm.utils;

/**
 * 雪花算法ID生成器：时间戳(毫秒) + 机器位 + 序列号
 */
public class SnowflakeIdWorker {

    /**
     * 起始时间戳 2020-01-01
     */
    private static final long START_EPOCH = 1577836800000L;

    private static final long WORKER_ID = 1L;

    private static final long WORKER_ID_BITS = 10L;

    private static final long SEQUENCE_BITS = 12L;

    /**
     * ~(-1 << 12) leaves the low 12 bits set, giving 4095, so at most 4096 IDs are issued per
     * millisecond.
     */
    private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);

    private static long sequence = 0L;

    private static long lastTimestamp = -1L;

    /**
     * 生成ID，进程内唯一
     *
     * @return
     */
    public static synchronized Long generateId() {
        // Taking the max with lastTimestamp keeps time from moving backwards if the clock is set
        // back; the sequence then continues instead of restarting.
        long timestamp = Math.max(System.currentTimeMillis(), lastTimestamp);
        if (timestamp == lastTimestamp) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            //同一毫秒内序列号用完，等待下一毫秒
            while (sequence == 0 && timestamp <= lastTimestamp) {
                timestamp = System.currentTimeMillis();
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        // The elapsed milliseconds go above bit 22, the worker id above bit 12 and the sequence in
        // the low bits; for example, 1 ms elapsed with sequence 3 gives 4194304 | 4096 | 3 =
        // 4198403.
        return ((timestamp - START_EPOCH) << (WORKER_ID_BITS + SEQUENCE_BITS))
                | (WORKER_ID << SEQUENCE_BITS)
                | sequence;
    }
}
