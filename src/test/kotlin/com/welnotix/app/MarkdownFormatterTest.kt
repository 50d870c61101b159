/*
 * Checks MarkdownFormatter.format's output in two ways: as plain text, to prove the markdown
 * markers are removed, and as spans. The spans are read through the on helper, which turns each
 * span covering exactly a word into a short label. The expected code and link styles are built
 * from the theme's colour resources, so the assertions follow those resources and not fixed
 * values.
 */
package com.welnotix.app

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.welnotix.app.util.MarkdownFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An AI message's markdown becomes spans and its markers go. */
@RunWith(RobolectricTestRunner::class)
class MarkdownFormatterTest {
    private val ctx = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Welnotix)
    /**
     * Inline code and fenced code both get a monospace family plus a surface_card_alt background.
     * Alpha is masked off, so only the RGB part is compared.
     */
    private val code = setOf("monospace", "bg#%06X".format(ctx.getColor(R.color.surface_card_alt) and 0xFFFFFF))
    private val link = "fg#%06X".format(ctx.getColor(R.color.icon_blue) and 0xFFFFFF)
    private fun md(s: String) = MarkdownFormatter.format(ctx, s) as Spanned

    /** Short names of the spans covering exactly [word] (its first occurrence). */
    private fun Spanned.on(word: String): Set<String> {
        val start = toString().indexOf(word).also { check(it >= 0) { "$word not in $this" } }
        // Spans that only overlap the word, or run past it, are dropped. A span counts only if it
        // starts and ends exactly on the word.
        return getSpans(start, start + word.length, Any::class.java)
            .filter { getSpanStart(it) == start && getSpanEnd(it) == start + word.length }
            .map {
                when (it) {
                    is StyleSpan -> if (it.style == Typeface.BOLD) "bold" else if (it.style == Typeface.ITALIC) "italic" else "style"
                    is RelativeSizeSpan -> "size${it.sizeChange}"
                    is BulletSpan -> "bullet"
                    is TypefaceSpan -> it.family!!
                    is BackgroundColorSpan -> "bg#%06X".format(it.backgroundColor and 0xFFFFFF)
                    is ForegroundColorSpan -> "fg#%06X".format(it.foregroundColor and 0xFFFFFF)
                    is UnderlineSpan -> "underline"
                    else -> it.javaClass.simpleName
                }
            }.toSet()
    }

    @Test
    fun aiMessageBecomesSpansWithoutMarkers() {
        val out = md("## Summary\n- first item\n* second item\nThe **total** is *due* in `net30`, see [the terms](https://x.example/t).\n```kotlin\nval sum = a + b\n```\n")
        // Heading and list markers are removed. The fenced block follows a blank line, and its
        // language tag and fences are gone.
        assertEquals("Summary\nfirst item\nsecond item\nThe total is due in net30, see the terms.\n\nval sum = a + b", out.toString())
        // The heading level sets the size: "##" gives 1.15 here, and "###" gives 1.05 in the next
        // test.
        assertEquals(setOf("bold", "size1.15"), out.on("Summary"))
        assertEquals(setOf("bullet"), out.on("first item"))
        assertEquals(setOf("bullet"), out.on("second item"))
        assertEquals(setOf("bold"), out.on("total"))
        assertEquals(setOf("italic"), out.on("due"))
        assertEquals(code, out.on("net30"))
        assertEquals(code, out.on("val sum = a + b"))
        assertEquals(setOf("underline", link), out.on("the terms"))
        // Ensures that the code and link colour checks cannot pass by accident because both
        // colours are the same.
        assertNotEquals(ctx.getColor(R.color.surface_card_alt), ctx.getColor(R.color.icon_blue))
    }

    @Test
    fun headingAndBulletRulesNeedTheirWhitespace() {
        // "#tag" has no space after the marker and seven #s are too many for a heading, so both
        // stay literal. "*word* starts" is italic, not a bullet. Indented "- " lines and "•" lines
        // are bullets.
        val out = md("#tag\n####### seven\n### Three\n*word* starts\n  - nested\n\u2022 dot\n\nafter gap")
        assertEquals("#tag\n####### seven\nThree\nword starts\nnested\ndot\n\nafter gap", out.toString())
        assertEquals(emptySet<String>(), out.on("#tag"))
        assertEquals(setOf("bold", "size1.05"), out.on("Three"))
        assertEquals(setOf("italic"), out.on("word"))
        assertEquals(setOf("bullet"), out.on("nested"))
        assertEquals(setOf("bullet"), out.on("dot"))
    }

    @Test
    fun emphasisAndLinkEdgeCases() {
        val out = md("***both*** __under__ _it_ snake_case_name a [terms](a(b)) end")
        // "***both***" gets bold and italic. Underscores inside snake_case_name are not emphasis.
        // The link target ends at the first ")", so the extra ")" stays in the text.
        assertEquals("both under it snake_case_name a terms) end", out.toString())
        assertEquals(setOf("bold", "italic"), out.on("both"))
        assertEquals(setOf("bold"), out.on("under"))
        assertEquals(setOf("italic"), out.on("it"))
        assertEquals(emptySet<String>(), out.on("snake_case_name"))
        assertEquals(setOf("underline", link), out.on("terms"))
    }

    @Test
    fun fencesAndCodeKeepTheirText() {
        // An unclosed fence in the middle of a line still starts code: the text after it becomes a
        // new code line.
        assertEquals(code, md("a```b").on("b"))
        assertEquals("a\nb", md("a```b").toString())
        assertEquals("x", md("```x```").toString())
        // A fence with nothing inside leaves no trailing blank lines.
        assertEquals("before", md("before\n```kotlin\n```").toString())
        assertEquals("ls -l", md("```\nls -l\n```").toString())
        // Markers inside code stay literal: "__init__" is not bold, and the ** and backticks
        // inside the fenced block are kept.
        val out = md("Call `__init__` first.\n```sh\nn=$((2**3 + 4**5)); echo `date`\n```")
        assertEquals("Call __init__ first.\n\nn=$((2**3 + 4**5)); echo `date`", out.toString())
        assertEquals(code, out.on("__init__"))
        assertEquals(code, out.on("n=$((2**3 + 4**5)); echo `date`"))
    }
}
