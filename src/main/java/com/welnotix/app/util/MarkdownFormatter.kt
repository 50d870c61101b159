package com.welnotix.app.util

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan

import androidx.core.content.ContextCompat

import com.welnotix.app.R

/**
 * Lightweight markdown -> plain-text formatter.
 *
 * Purpose
 * <ul>
 *   <li>Strip literal markdown characters (##, **, `)
 *   <li>Render common constructs (headings, bullets, bold, italic,
 *       inline code, fenced code blocks) as plain text with spans
 *   <li>Keep links readable as just the visible link text
 * </ul>
 *
 * Supported:
 * <ul>
 *   <li>Headings: ^#+\s+... -> bold + slight size bump, ## removed
 *   <li>Bold: **text** and __text__
 *   <li>Italic: *text* and _text_ (single emphasis)
 *   <li>Inline code: `code`
 *   <li>Fenced code blocks: ``` ... ``` -> monospace
 *   <li>Bullets: lines starting with -, *, or • -> • bullet
 *   <li>Links: [text](url) -> underlined text
 * </ul>
 *
 * Tables: this lightweight formatter doesn't attempt to render full
 * markdown tables. Pipe-delimited rows still come through as plain
 * text with the | dividers visible.
 */
object MarkdownFormatter {

    fun format(context: Context, markdown: String): CharSequence {
        if (markdown.isBlank()) return markdown

        val codeBg = ContextCompat.getColor(context, R.color.surface_card_alt)
        val linkColor = ContextCompat.getColor(context, R.color.icon_blue)

        val out = SpannableStringBuilder()

        // Pre-split out fenced code blocks so later regexes don't bleed
        // bold/italic spans across them. Odd-indexed parts are code
        // blocks; their language tag is dropped.
        val parts = markdown.split("```")
        // Even-indexed parts are prose and odd-indexed parts are code, so an unclosed fence makes
        // everything after it code: "a```b" splits into ["a", "b"] and "b" is rendered monospace.
        parts.forEachIndexed { idx, raw ->
            if (idx % 2 == 1) {
                // Inside a fenced code block.
                appendCodeBlock(out, raw, codeBg)
            } else if (raw.isNotEmpty()) {
                appendProse(out, raw)
            }
        }

        // Inline code, bold, italic, links across the assembled output; a match that starts inside
        // code is skipped, so code keeps its own *, _ and ` characters.
        applyInlineCode(out, codeBg)
        // Bold runs before italic, and a closing ** takes the outermost pair, so "***x***" first
        // becomes bold "*x*" and that then becomes italic: x ends up bold and italic.
        applyBold(out)
        applyItalic(out)
        applyLinks(out, linkColor)

        // Trim trailing newlines created by the last block.
        trimTrailingNewlines(out)
        return out
    }

    private fun appendProse(out: SpannableStringBuilder, raw: String) {
        val lines = raw.split("\n")
        for (line in lines) {
            val trimmed = line.trimEnd()
                        // One to six hashes then whitespace; "#tag" and lines starting with seven
                        // or more hashes fall through as ordinary lines.
                        if (trimmed.matches(Regex("^#{1,6}\\s+.+"))) {
                val level = trimmed.takeWhile { it == '#' }.length
                val text = trimmed.dropWhile { it == '#' }.trim()
                val start = out.length
                out.append(text).append("\n")
                // Spans stop at out.length - 1 so the appended newline stays unstyled.
                out.setSpan(StyleSpan(Typeface.BOLD), start, out.length - 1, FLAG)
                // Levels 1 and 2 get 1.15x, levels 3 to 6 get 1.05x.
                val size = if (level <= 2) 1.15f else 1.05f
                out.setSpan(RelativeSizeSpan(size), start, out.length - 1, FLAG)
                continue
            }
            // The marker must be followed by whitespace, so "*word*" at line start stays prose for
            // the italic pass. Leading indentation is dropped, which flattens nested lists.
            if (trimmed.matches(Regex("^\\s*[-*\u2022]\\s+.+"))) {
                val text = trimmed.replace(Regex("^\\s*[-*\u2022]\\s+"), "")
                val start = out.length
                out.append(text).append("\n")
                out.setSpan(BulletSpan(10), start, out.length - 1, FLAG)
                continue
            }
            // A blank line is kept as a single newline so paragraph gaps survive.
            if (trimmed.isBlank()) {
                out.append("\n")
                continue
            }
            out.append(trimmed).append("\n")
        }
    }

    private fun appendCodeBlock(out: SpannableStringBuilder, raw: String, codeBg: Int) {
        // Drop the optional language tag, or the empty rest of the opening fence's line.
        val lines = raw.split("\n").toMutableList()
        // A single-token first line is taken as the language tag only when more lines follow, so
        // "```x```" keeps "x" as code while "```kotlin\n```" is an empty block.
        if (lines.size > 1 && !lines.first().contains(' ')) {
            lines.removeAt(0)
        }
        val body = lines.joinToString("\n").trimEnd('\n')
        // A block that is blank once the tag is dropped adds nothing to the output.
        if (body.isBlank()) return

        val start = out.length
        out.append(body).append("\n")
        out.setSpan(TypefaceSpan("monospace"), start, out.length - 1, FLAG)
        out.setSpan(BackgroundColorSpan(codeBg), start, out.length - 1, FLAG)
    }

    private fun applyInlineCode(out: SpannableStringBuilder, codeBg: Int) {
        val re = Regex("`([^`\n]+)`")
        // Each replacement shortens the text and shifts offsets, so the search restarts on a fresh
        // string; it ends because every pass removes two backticks.
        var match = re.findOutsideCode(out)
        while (match != null) {
            val text = match.groupValues[1]
            val start = match.range.first
            // The markers are gone after replace, so the span covers only the inner text: "`ab`"
            // starting at 4 becomes "ab" spanning 4 to 6.
            val end = start + text.length
            out.replace(start, match.range.last + 1, text)
            out.setSpan(TypefaceSpan("monospace"), start, end, FLAG)
            out.setSpan(BackgroundColorSpan(codeBg), start, end, FLAG)
            match = re.findOutsideCode(out)
        }
    }

    private fun applyBold(out: SpannableStringBuilder) {
        val re = Regex("\\*\\*(.+?)\\*\\*(?!\\*)|__(.+?)__")
        var match = re.findOutsideCode(out)
        while (match != null) {
            // Only one alternative matches and each group needs at least one character, so an
            // empty first group means the __ form matched.
            val text = match.groupValues[1].ifEmpty { match.groupValues[2] }
            val start = match.range.first
            val end = start + text.length
            out.replace(start, match.range.last + 1, text)
            out.setSpan(StyleSpan(Typeface.BOLD), start, end, FLAG)
            match = re.findOutsideCode(out)
        }
    }

    private fun applyItalic(out: SpannableStringBuilder) {
        // Single-* and single-_ italics. The lookarounds keep the
        // markers from matching inside words or next to other markers.
        val re = Regex("(?<![*\\w])\\*([^*\n]+?)\\*(?!\\*)|(?<![\\w_])_([^_\n]+?)_(?![\\w_])")
        var match = re.findOutsideCode(out)
        while (match != null) {
            val text = match.groupValues[1].ifEmpty { match.groupValues[2] }
            val start = match.range.first
            val end = start + text.length
            out.replace(start, match.range.last + 1, text)
            out.setSpan(StyleSpan(Typeface.ITALIC), start, end, FLAG)
            match = re.findOutsideCode(out)
        }
    }

    private fun applyLinks(out: SpannableStringBuilder, linkColor: Int) {
        // The URL is discarded. It ends at the first ")", so in "[t](a(b))" the last ")" stays in
        // the text.
        val re = Regex("\\[([^\\]]+)\\]\\([^)]+\\)")
        var match = re.findOutsideCode(out)
        while (match != null) {
            val text = match.groupValues[1]
            val start = match.range.first
            val end = start + text.length
            out.replace(start, match.range.last + 1, text)
            out.setSpan(UnderlineSpan(), start, end, FLAG)
            out.setSpan(ForegroundColorSpan(linkColor), start, end, FLAG)
            match = re.findOutsideCode(out)
        }
    }

    private fun Regex.findOutsideCode(out: SpannableStringBuilder): MatchResult? =
        findAll(out.toString()).firstOrNull { out.getSpans(it.range.first, it.range.first + 1, TypefaceSpan::class.java).isEmpty() }

    private fun trimTrailingNewlines(out: SpannableStringBuilder) {
        // Removes every trailing newline, including the one each block appends.
        while (out.isNotEmpty() && out[out.length - 1] == '\n') {
            out.delete(out.length - 1, out.length)
        }
    }

    /**
     * Exclusive on both ends, so text the replace passes later insert at a span's edge is not
     * absorbed into that span.
     */
    private const val FLAG = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
}
