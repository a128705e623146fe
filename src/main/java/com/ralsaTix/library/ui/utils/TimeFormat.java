package com.ralsaTix.library.ui.utils;

//time formats supported by the library
public enum TimeFormat
{
	HH_MM_SS,MM_SS,SS
}
