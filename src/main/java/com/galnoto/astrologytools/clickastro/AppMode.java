package com.galnoto.astrologytools.clickastro;

/**
 * The usage mode: A is the trial or subscription, B the daily quota, Z the limited (offline) mode.
 */
public enum AppMode {
	ModeA, ModeB, ModeZ
}
