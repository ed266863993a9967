/*
 * Holds game settings: screen size, locale, thread and queue sizes, and switches for sound,
 * vibration and the FPS display. Instances are made through a Lombok builder. builder() starts
 * from preset defaults, while unsafeBuilder() starts with nothing set. Only the three boolean
 * switches have setters, so every other value is fixed once built.
 */
package com;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Game configuration.
 */
@Builder(builderMethodName = "unsafeBuilder")
@AllArgsConstructor(access = AccessLevel.MODULE)
@NoArgsConstructor(access = AccessLevel.PACKAGE)
public class GdxConfig {

    @Getter
    private int configWidth;

    @Getter
    private int configHeight;

    @Getter
    private String configLocale;

    @Getter
    private int configSoundThreadCount;

    @Getter
    private int configParallelTaskThreadCount;

    @Getter
    private int configSequenceTaskQueueSize;

    @Getter
    @Setter
    private boolean configEnableVibrate;

    @Getter
    @Setter
    private boolean configEnableSound;


    @Getter
    @Setter
    private boolean configShowFPS;

    @Getter
    private int configMaxFPS;

    /**
     * Presets these values: width 1980, height 1080, locale en_US, 4 sound threads, a sequence
     * queue of 512, 32 parallel threads, sound and vibration on, and 30 max FPS. configShowFPS is
     * not preset, so it stays false unless set. Callers can override any preset before build().
     */
    public static GdxConfigBuilder builder() {
        // Set default value
        return unsafeBuilder()
                .configWidth(1980)
                .configHeight(1080)
                .configLocale("en_US")
                .configSoundThreadCount(4)
                .configSequenceTaskQueueSize(512)
                .configParallelTaskThreadCount(32)
                .configEnableSound(true)
                .configEnableVibrate(true)
                .configMaxFPS(30)
                ;
    }

    /**
     * Returns a plain Lombok builder, so any field left unset gets its Java default: 0, false or a
     * null locale.
     */
    public static GdxConfigBuilder unsafeBuilder() {
        return new GdxConfigBuilder();
    }
}
