/*
 * Rewrites chat text handed to class_7594 before its handlers use it, adding markdown styling and
 * clickable links. Each hook passes the message to processMessage, which splits literal content
 * into styled pieces and rebuilds chat-type translatable content, sending each string through
 * newChatWithLinks. That method cuts the string at URL_PATTERN matches and runs parseMarkdown on
 * the text between them. It turns URLs that have a scheme into underlined field_11749 click
 * events, labelled "GIF" for hosts in Markdown.VIABLE_HOSTS, which ScreenMixin then opens in the
 * overlay.
 */
package dradebex.markdown.mixin;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dradebex.markdown.Markdown;
import dradebex.markdown.MarkdownConfig;

import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_7417;
import net.minecraft.class_7594;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_7594.class)
public class MessageHandlerMixin {
	private static final Pattern URL_PATTERN = Pattern.compile("((?:[a-z0-9]{2,}:\\/\\/)?(?:(?:[0-9]{1,3}\\.){3}[0-9]{1,3}|(?:[-\\w_]{1,}\\.[a-z]{2,}?))(?::[0-9]{1,5})?.*?(?=[!\"\u00a7 \n]|$))", Pattern.CASE_INSENSITIVE);

	/**
	 * Only translatable messages with one of these keys have their arguments rewritten; any other
	 * key passes through unchanged.
	 */
	private static final HashSet<String> CHAT_TRANSLATION_TYPE = new HashSet<>(List.of(
			"chat.type.announcement",
			"chat.type.text",
			"commands.message.display.outgoing",
			"commands.message.display.incoming"
	));

	/**
	 * Used to apply markdown formatting
	 *
	 * @param string string that need formatting
	 * @return parsed string to MutableText
	 */
	@Unique
	private static class_2561 parseMarkdown(String string) {
		// Null or empty input is returned as a plain component without styling.
		if (string == null || string.isEmpty()) return class_2561.method_43470(string);

		// Text is gathered in currentText and flushed as a sibling, styled from the flags at flush
		// time, so each marker flushes first. "a**b**c" yields "a" plain, "b" bold and "c" plain,
		// and an unclosed marker keeps its style to the end.
		class_5250 result = class_2561.method_43470("");
		StringBuilder currentText = new StringBuilder();
		boolean bold = false;
		boolean italic = false;
		boolean underline = false;
		boolean strikethrough = false;
		boolean obfuscated = false;

		int i = 0;
		while (i < string.length()) {
			char c = string.charAt(i);

			// Handle escape sequences
			if (c == '\\' && i + 1 < string.length()) {
				char next = string.charAt(i + 1);

				//check the two escaped chars if it's formatting
				if (i + 2 < string.length()) {
					String twoChars = String.valueOf(next) + string.charAt(i + 2);
					if ((twoChars.equals("**") && MarkdownConfig.enableBold) ||
							(twoChars.equals("~~") && MarkdownConfig.enableStrikethrough) ||
							(twoChars.equals("||") && MarkdownConfig.enableObfuscated) ||
							(twoChars.equals("__") && MarkdownConfig.enableUnderscore)
					) {
						// flush and do not parse
						if (!currentText.isEmpty()) {
							result.method_10852(class_2561.method_43470(currentText.toString()).method_10862(buildStyle(bold, italic, underline, strikethrough, obfuscated)));
							currentText = new StringBuilder();
						}
						result.method_10852(class_2561.method_43470(twoChars));
						i += 3;
						continue;
					}
				}

				// Otherwise the escaped char starts a new run and is never read as a marker, so
				// "\*" prints "*" without toggling italic. A backslash as the last char falls
				// through as plain text.
				if (!currentText.isEmpty()) {
					result.method_10852(class_2561.method_43470(currentText.toString()).method_10862(buildStyle(bold, italic, underline, strikethrough, obfuscated)));
					currentText = new StringBuilder();
				}
				currentText.append(next);
				i += 2;
				continue;
			}

			// Check for formatting markers
			if (i + 1 < string.length()) {
				String twoChars = String.valueOf(c) + string.charAt(i + 1);

				if (twoChars.equals("**") && MarkdownConfig.enableBold) {
					if (!currentText.isEmpty()) {
						result.method_10852(class_2561.method_43470(currentText.toString()).method_10862(buildStyle(bold, italic, underline, strikethrough, obfuscated)));
						currentText = new StringBuilder();
					}
					bold = !bold;
					i += 2;
					continue;
				} else if (twoChars.equals("__") && MarkdownConfig.enableUnderscore) {
					if (!currentText.isEmpty()) {
						result.method_10852(class_2561.method_43470(currentText.toString()).method_10862(buildStyle(bold, italic, underline, strikethrough, obfuscated)));
						currentText = new StringBuilder();
					}
					underline = !underline;
					i += 2;
					continue;
				} else if (twoChars.equals("~~") && MarkdownConfig.enableStrikethrough) {
					if (!currentText.isEmpty()) {
						result.method_10852(class_2561.method_43470(currentText.toString()).method_10862(buildStyle(bold, italic, underline, strikethrough, obfuscated)));
						currentText = new StringBuilder();
					}
					strikethrough = !strikethrough;
					i += 2;
					continue;
				} else if (twoChars.equals("||") && MarkdownConfig.enableObfuscated) {
					if (!currentText.isEmpty()) {
						result.method_10852(class_2561.method_43470(currentText.toString()).method_10862(buildStyle(bold, italic, underline, strikethrough, obfuscated)));
						currentText = new StringBuilder();
					}
					obfuscated = !obfuscated;
					i += 2;
					continue;
				}
			}

			// Single-character formatting
			if ((c == '*' || c == '_') && MarkdownConfig.enableItalic) {
				// Check next char to avoid ambiguity with ** or __
				if (i + 1 >= string.length() || string.charAt(i + 1) != c) {
					if (!currentText.isEmpty()) {
						result.method_10852(class_2561.method_43470(currentText.toString()).method_10862(buildStyle(bold, italic, underline, strikethrough, obfuscated)));
						currentText = new StringBuilder();
					}
					italic = !italic;
					i += 1;
					continue;
				}
			}

			// Regular character
			currentText.append(c);
			i++;
		}

		// Append any remaining text
		if (!currentText.isEmpty()) {
			result.method_10852(class_2561.method_43470(currentText.toString()).method_10862(buildStyle(bold, italic, underline, strikethrough, obfuscated)));
		}

		return result;
	}


	/**
	 * Starts from the empty style field_24360 and switches on only the flags that are set; false
	 * flags leave the base value.
	 */
	@Unique
	private static class_2583 buildStyle(boolean bold, boolean italic, boolean underline, boolean strikethrough, boolean obfuscated) {
		class_2583 style = class_2583.field_24360;
		if (bold) style = style.method_10982(true);
		if (italic) style = style.method_10978(true);
		if (underline) style = style.method_30938(true);
		if (strikethrough) style = style.method_36140(true);
		if (obfuscated) style = style.method_36141(true);
		return style;
	}

	/**
	 * markdownText only decides the branch. Inside it, the string is split at URL matches and each
	 * piece is parsed on its own, so the flags reset per piece and a marker pair that spans a URL
	 * does not style across it.
	 */
	@Unique
	private static class_2561 newChatWithLinks(String string) {
		class_2561 markdownText = parseMarkdown(string);

		if(markdownText instanceof class_5250) {
			class_5250 result = class_2561.method_43470("");

			Matcher matcher = URL_PATTERN.matcher(string);

			// lastEnd marks where the previous match ended, so the text between matches is
			// appended exactly once.
			int lastEnd = 0;

			while (matcher.find()) {
				int start = matcher.start();
				int end = matcher.end();

				// append text before
				String part = string.substring(lastEnd, start);
				if(!part.isEmpty()) {
					result.method_10852(parseMarkdown(part));
				}

				lastEnd = end;

				class_5250 link;

				// append URI
				String url = string.substring(start, end);
				// A host outside the set, a missing host or a URI parse failure gives the full URL
				// as the label instead of "GIF".
				boolean viableHost;
				try {
					viableHost = Markdown.VIABLE_HOSTS.contains(new URI(url).getHost());
				} catch (URISyntaxException e) {
					viableHost = false;
				}
				if(viableHost) {
					link = class_2561.method_43470("GIF");
				} else {
					link = class_2561.method_43470(url);
				}

				// Matches without a scheme, such as "example.com", and strings that URI rejects
				// are appended as markdown text with no click event, discarding the label built
				// above.
				try {
					if (new URI(url).getScheme() == null) {
						result.method_10852(parseMarkdown(url));
						continue;
					}
				} catch (URISyntaxException e) {
					result.method_10852(parseMarkdown(url));
					continue;
				}

				// The click carries the full URL even when the label reads "GIF". When it is
				// clicked, ScreenMixin checks the field_11749 action and the host again.
				var click = new class_2558(class_2558.class_2559.field_11749, url);
				class_2583 style = link.method_10866().method_10958(click);
				// underline
				style = style.method_30938(true);
				// colour
				style = style.method_27703(class_5251.method_27718(class_124.field_1078));
				link.method_10862(style);

				result.method_10852(link);
			}

			// This is the text after the last match, or the whole string when nothing matched.
			String end = string.substring(lastEnd);
			if(!end.isEmpty()) {
				result.method_10852(parseMarkdown(end));
			}

			return result;
		}

		return markdownText;
	}

	/**
	 * Returns a rebuilt component for literal content and for the listed chat translation keys,
	 * and returns the original message otherwise.
	 */
	@Unique
	private static class_2561 processMessage(class_2561 message) {
		class_7417 textContent = message.method_10851();

		if (textContent instanceof class_2585) {
			AtomicReference<class_5250> modifiedText = new AtomicReference<>();

			// For the field_39004 constant, a fresh root from method_43473 is seeded. Otherwise
			// the first visited piece becomes the root and later pieces are appended to it.
			if (textContent == class_2585.field_39004) {
				modifiedText.set(class_2561.method_43473());
			}

			// method_27658 walks the message's pieces with their merged style, and returning
			// Optional.empty() continues to the next piece. Each piece is parsed with
			// newChatWithLinks and keeps that style.
			message.method_27658((style, asString) -> {
				if (modifiedText.get() == null) {
					modifiedText.set(((class_5250) newChatWithLinks(asString)).method_10862(style));
				} else {
					modifiedText.get().method_10852(((class_5250) newChatWithLinks(asString)).method_10862(style));
				}
				return Optional.empty();
			}, class_2583.field_24360);

			// The root is then given the message's own style.
			modifiedText.get().method_10862(message.method_10866());
			return modifiedText.get();
		} else if (textContent instanceof class_2588 translatableText && CHAT_TRANSLATION_TYPE.contains(translatableText.method_11022())) {
			// Built from the same key and arguments, with siblings copied. The first argument, the
			// sender's or target's name, is left as it is. Later text arguments keep their own style
			// after rewriting, and String arguments become text.
			class_5250 modified = class_2561.method_43469(translatableText.method_11022(), translatableText.method_11023());
			modified.method_10862(message.method_10866());
			modified.method_10855().addAll(message.method_10855());
			// Index 0 is skipped, and the loop rewrites this array's entries in place.
			Object[] args = translatableText.method_11023();
			for(int i = 1; i < args.length; i++) {
				// Text arguments are flattened with getString and reparsed, so only their
				// top-level style is kept and the styles of inner siblings are lost.
				if(args[i] instanceof class_2561 txt) {
					args[i] = ((class_5250) newChatWithLinks(txt.getString())).method_10862(txt.method_10866());
				}
				if(args[i] instanceof String str) {
					args[i] = newChatWithLinks(str);
				}
			}
			return modified;
		}

		return message;
	}

	/**
	 * At HEAD with argsOnly, the class_2561 parameter is swapped before the method body reads it.
	 */
	@ModifyVariable(method = "method_44736(Lnet/minecraft/class_2561;Z)V", at = @At("HEAD"), argsOnly = true)
	private class_2561 markdown$change_onGameMessage(final class_2561 message) {
		return processMessage(message);
	}
	@ModifyVariable(method = "method_45746(Lnet/minecraft/class_2561;Lnet/minecraft/class_2556$class_7602;)V", at = @At("HEAD"), argsOnly = true)
	private class_2561 markdown$change_profilelessMessage(final class_2561 decorated) {
		return processMessage(decorated);
	}
	/**
	 * INVOKE_ASSIGN rewrites the parameter right after method_44732 returns. That call sees the
	 * unmodified text, and the rest of the method sees the rewritten one.
	 */
	@ModifyVariable(method = "method_44943(Lnet/minecraft/class_2556$class_7602;Lnet/minecraft/class_7471;Lnet/minecraft/class_2561;Lcom/mojang/authlib/GameProfile;ZLjava/time/Instant;)Z", at = @At(value = "INVOKE_ASSIGN", target = "Lnet/minecraft/class_7594;method_44732(Lnet/minecraft/class_7471;Lnet/minecraft/class_2561;Ljava/time/Instant;)Lnet/minecraft/class_7595;"), argsOnly = true)
	private class_2561 markdown$processPlayerMessage(final class_2561 decorated) {
		return processMessage(decorated);
	}
}
