package com.galnoto.astrologytools.clickastro;

/**
 * Made by AstroCore.saveIntPreference before it writes a setting; it holds nothing.
 */
final class SettingsSaver {
}
