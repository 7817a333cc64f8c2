/*
 * Static text helpers for display names, web-safe identifiers and word lists. Most methods do one
 * regex replace: each resets one of the shared precompiled Matcher fields onto its input and calls
 * replaceAll, so those fields carry state between calls.
 */
package pl.aldenex.utils;

import android.annotation.SuppressLint;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils
{
	/**
	 * Matches a real newline character.
	 */
	public static Matcher UNESCAPED_NEW_LINE_MATCHER = Pattern.compile("\\n", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");
	/**
	 * Matches the two-character text of a backslash followed by n, as found in escaped strings.
	 */
	public static Matcher NEW_LINE_MATCHER = Pattern.compile("\\\\n", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");
	/**
	 * Matches the same escaped sequence, but only when non-whitespace directly follows it.
	 */
	public static Matcher NEW_LINE_ALONE_MATCHER = Pattern.compile("\\\\n(?=\\S+)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");
	public static Matcher MULTI_WHITE_SPACE_MATCHER = Pattern.compile("\\s+", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");
	public static Matcher MULTI_UNDERSCORE_MATCHER = Pattern.compile("__", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");
	/**
	 * MULTILINE lets ^ and $ also match at line breaks, so whitespace is stripped at the ends of
	 * every line, not only of the whole string.
	 */
	public static Matcher TRIM_MATCHER = Pattern.compile("^\\s+|\\s+$", Pattern.MULTILINE).matcher("");
	/**
	 * Matches any character other than ASCII letters, digits, underscore and hyphen.
	 */
	public static Matcher NON_WORD_CHARACTERS_MATCHER = Pattern.compile("[^A-Za-z0-9_-]", Pattern.MULTILINE).matcher("");
	public static Matcher TRAILING_SLASH_MATCHER = Pattern.compile("/+$", Pattern.MULTILINE).matcher("");
	
	public static String removeLineBreaks(String str)
	{
		// The innermost replace runs first: real newlines become spaces, then escaped ones. Each
		// newline, real or written as backslash-n, becomes one space, so the escaped text x\ny
		// gives "x y".
		return NEW_LINE_MATCHER.reset(NEW_LINE_ALONE_MATCHER.reset(UNESCAPED_NEW_LINE_MATCHER.reset(str).replaceAll(" ")).replaceAll(" ")).replaceAll(" ");
	}
	
	public static String removeTrailingSlashes(String str)
	{
		return TRAILING_SLASH_MATCHER.reset(str).replaceAll("");
	}
	
	public static String condenseWhiteSpaces(String str)
	{
		// Every whitespace run, including tabs and newlines, becomes one space; the ends are not
		// trimmed, so "  a \t b " gives " a b ".
		return MULTI_WHITE_SPACE_MATCHER.reset(str).replaceAll(" ");
	}
	
	public static String toWebSafe(String str, boolean lowerCase)
	{
		if (str == null || str.equals("")) return str;
		
		// For example, "My  Radio FM" becomes "My_Radio_FM". The double-underscore pass collapses
		// non-overlapping "__" pairs once, so "a__b" becomes "a_b".
		str = MULTI_WHITE_SPACE_MATCHER.reset(str).replaceAll("_");
		str = UNESCAPED_NEW_LINE_MATCHER.reset(str).replaceAll("_");
		str = MULTI_UNDERSCORE_MATCHER.reset(str).replaceAll("_");
		
		if (lowerCase) str = str.toLowerCase(Locale.getDefault());
		
		return str;
	}
	
	public static String trim(String str)
	{
		return TRIM_MATCHER.reset(str).replaceAll("");
	}
	
	public static String replaceNonWordCharacters(String str, String replacement)
	{
		// A null replacement deletes the matched characters.
		if (replacement == null) replacement = "";
		return NON_WORD_CHARACTERS_MATCHER.reset(str).replaceAll(replacement);
	}
	
	public static String removeDiacritics(String str)
	{
		// Only the 18 Polish letters below are mapped; every other character, including other
		// accented letters, passes through unchanged. A null str throws NullPointerException here.
		char[] chars = str.toCharArray();
		
		for (int i = 0, length = chars.length; i < length; i++)
		{
			// remove polish non english diacritics
			switch (chars[i])
			{
				case 'Ę': chars[i] = 'E'; break;
				case 'ę': chars[i] = 'e'; break;
				case 'Ó': chars[i] = 'O'; break;
				case 'ó': chars[i] = 'o'; break;
				case 'Ą': chars[i] = 'A'; break;
				case 'ą': chars[i] = 'a'; break;
				case 'Ś': chars[i] = 'S'; break;
				case 'ś': chars[i] = 's'; break;
				case 'Ł': chars[i] = 'L'; break;
				case 'ł': chars[i] = 'l'; break;
				case 'Ż': chars[i] = 'Z'; break;
				case 'ż': chars[i] = 'z'; break;
				case 'Ź': chars[i] = 'Z'; break;
				case 'ź': chars[i] = 'z'; break;
				case 'ć': chars[i] = 'c'; break;
				case 'Ć': chars[i] = 'C'; break;
				case 'ń': chars[i] = 'n'; break;
				case 'Ń': chars[i] = 'N'; break;
			}
		}
		
		return new String(chars);
	}
	
	@SuppressLint("DefaultLocale")
	public static String join(List<String> inputList, String delimeter, String lastDelimeter, String prefix, boolean capitalize)
	{
		String output = "";
		for (int i = 0; i < inputList.size(); i++)
		{
			if (prefix != null && i == 0) output += prefix;
			if (i > 0)
			{
				if (i >= inputList.size() - 1 && lastDelimeter != null) output += lastDelimeter;
				else if (delimeter != null) output += delimeter;
			}
			if (capitalize && i == 0) output += inputList.get(i).substring(0, 1).toUpperCase(Locale.getDefault()) + inputList.get(i).substring(1);
			else output += inputList.get(i);
		}
		return output;
	}
}
