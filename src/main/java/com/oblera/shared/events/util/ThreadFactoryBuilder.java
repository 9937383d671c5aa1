package com.oblera.shared.events.util;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds a ThreadFactory whose threads carry a name (a format that may hold one %d for a running
 * number) and, when set, a priority.
 */
public final class ThreadFactoryBuilder {

    private String nameFormat;
    private Integer priority;

    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        // Formatting once here fails fast on a bad format.
        String.format(Locale.ROOT, nameFormat, 0);
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactoryBuilder setPriority(int priority) {
        if (priority < Thread.MIN_PRIORITY || priority > Thread.MAX_PRIORITY) {
            throw new IllegalArgumentException("Thread priority " + priority + " out of range");
        }
        this.priority = priority;
        return this;
    }

    public ThreadFactory build() {
        final String format = nameFormat;
        final Integer threadPriority = priority;
        final ThreadFactory backing = Executors.defaultThreadFactory();
        final AtomicLong count = new AtomicLong(0);
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = backing.newThread(runnable);
                if (format != null) {
                    thread.setName(String.format(Locale.ROOT, format, count.getAndIncrement()));
                }
                if (threadPriority != null) {
                    thread.setPriority(threadPriority);
                }
                return thread;
            }
        };
    }
}
