/*
 * Final class with no fields or methods; it holds no configuration.
 */
package com.britevex.recorder.app;

public final class AppConfig {
}
