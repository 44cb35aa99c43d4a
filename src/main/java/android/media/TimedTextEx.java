/*
 * Extends Android's TimedText parsing with caption data. When TimedText.parseParcel returns false,
 * an around advice reparses the same parcel through parseParcelEx on a fresh TimedTextEx, which is
 * kept per TimedText in a weak map and found through getInstance. parseParcelEx reads an optional
 * header and, for each language, service numbers, a language name and either text or raw data,
 * then trailing size and bounds pairs. readCommand dispatches a command block after a text entry
 * to readCommand_ methods, each replacing the mIndex slot of a per-language list that initCommand
 * fills with -1 placeholders. mKeyObjectMap publishes those lists and the trailing values by key
 * for getObject.
 */
package android.media;

import android.graphics.Rect;
import android.os.Parcel;
import android.util.Log;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class TimedTextEx {
	static final private String TAG = "TimedTextEx";

	/**
	 * Language names in parse order. Only non-empty names are added, so its size can be below
	 * mLanguageCount, and positions need not match language indices.
	 */
	private final ArrayList<String> mLanguageList = new ArrayList<String>();
	/**
	 * Gets one entry per KEY_EX_TEXT language entry, or an empty string when the text bytes are
	 * null or empty. KEY_EX_DATA entries add nothing here.
	 */
	private final ArrayList<String> mTextList = new ArrayList<String>();

	/**
	 * Holds the last value parsed for each key: an Integer for height and width, a Rect for text
	 * bounds, and for a command key the whole per-language list of that command's records. The
	 * same list object is stored again after each command, so a caller holding it sees later slot
	 * updates.
	 */
	private final HashMap<Integer, Object> mKeyObjectMap = new HashMap<Integer, Object>();

	/**
	 * Stays -1 until a language entry is read. Each entry overwrites it, so after parsing it holds
	 * the value from the last language entry.
	 */
	private int mServiceNumberMax = -1;

	private static final int SERVICE_COUNT_CEA608 = 4;
	private static final int SERVICE_COUNT_CEA708 = 64;
	/**
	 * 4 + 64 = 68 is the upper bound accepted for the language count and the length of the service
	 * number table.
	 */
	private static final int SERVICE_COUNT = SERVICE_COUNT_CEA608
			+ SERVICE_COUNT_CEA708;
	/**
	 * Service number per language index. A local-setting parse resets all 68 slots to -1. A
	 * command block is only looked for when the entry's number is above 0.
	 */
	private final int[] mServiceNumberList = new int[SERVICE_COUNT];

	/**
	 * Built from a STRUCT_TEXT_POS pair in the tail and stays null if none is present. Height and
	 * width likewise stay -1 unless the tail carries them.
	 */
	private Rect mTextBounds = null;
	private int mHeight = -1;
	private int mWidth = -1;

	/**
	 * Raw bytes of the last KEY_EX_DATA entry; each such entry replaces the array.
	 */
	private byte[] mData;

	private String mMimeTypeChars = null;
	private int mStartTimeMs = 0;
	private int mLanguageCount = 0;
	/**
	 * Language index that every readCommand_ method writes to. parseParcelEx sets it before
	 * reading each entry, so commands land in that entry's slot.
	 */
	private int mIndex = 0;

	/**
	 * Per-language command lists. Each is null until initCommand builds it with mLanguageCount
	 * references to one placeholder holding -1. A command that is read replaces its language's
	 * slot with a new record.
	 */
	private ArrayList<EraseDisplayMemory> mEraseDisMem = null;
	private ArrayList<ResumeCaptionLoading> mResumeCaption = null;
	private ArrayList<EndOfCaption> mEndofCaption = null;
	private ArrayList<TapOffset1> mTapOffset1 = null;
	private ArrayList<TapOffset2> mTapOffset2 = null;
	private ArrayList<TapOffset3> mTapOffset3 = null;
	private ArrayList<Rollup2> mRollup2 = null;
	private ArrayList<Rollup3> mRollup3 = null;
	private ArrayList<Rollup4> mRollup4 = null;
	private ArrayList<CarriageReturn> mCR = null;
	private ArrayList<EraseNondisplayMemory> mEraseNonDisMem = null;
	private ArrayList<Backspace> mBackspace = null;
	private ArrayList<ResumeTextDisplay> mResumeTextDis = null;
	private ArrayList<PreambleAdressCode> mPreambleAdressCode = null;
	private ArrayList<TextAttribute> mTextAttribute = null;
	private ArrayList<SetCurrentWindow> mSetCurWin = null;
	private ArrayList<ClearWindows> mClearWins = null;
	private ArrayList<DefineWindow> mDefineWin = null;
	private ArrayList<DeleteWindows> mDelWins = null;
	private ArrayList<DisplayWindows> mDisplayWins = null;
	private ArrayList<HideWindows> mHideWins = null;
	private ArrayList<ToggleWindows> mToggleWins = null;
	private ArrayList<SetWindowAttribute> mSetWinAttribute = null;
	private ArrayList<SetPenAttribute> mSetPenAttribute = null;
	private ArrayList<SetPenColor> mSetPenColor = null;
	private ArrayList<SetPenLocation> mSetPenLocation = null;
	private ArrayList<Delay> mDelay = null;
	private ArrayList<DelayCancel> mDelayCancel = null;
	private ArrayList<Reset> mReset = null;;
	private ArrayList<HorizontalCarriageReturn> mHorizontalCarriageReturn = null;
	private ArrayList<FormFeed> mFormFeed = null;

	/**
	 * The record types below are immutable value holders. Those for commands without parameters
	 * hold 1 once the command is seen and -1 as a placeholder; the others copy their parameter
	 * ints in the order the parcel gives them.
	 */
	public static final class EraseDisplayMemory {
		public EraseDisplayMemory(int erase) {
			this.erase = erase;
		}

		public final int erase;
	}

	public static final class ResumeCaptionLoading {
		public ResumeCaptionLoading(int resume) {
			this.resume = resume;
		}

		public final int resume;
	}

	public static final class EndOfCaption {
		public EndOfCaption(int end) {
			this.end = end;
		}

		public final int end;
	}

	public static final class TapOffset1 {
		public TapOffset1(int tapoffset) {
			this.tapOffset = tapoffset;
		}

		public final int tapOffset;
	}

	public static final class TapOffset2 {
		public TapOffset2(int tapoffset) {
			this.tapOffset = tapoffset;
		}

		public final int tapOffset;
	}

	public static final class TapOffset3 {
		public TapOffset3(int tapoffset) {
			this.tapOffset = tapoffset;
		}

		public final int tapOffset;
	}

	public static final class Rollup2 {
		public Rollup2(int rollup) {
			this.rollup = rollup;
		}

		public final int rollup;
	}

	public static final class Rollup3 {
		public Rollup3(int rollup) {
			this.rollup = rollup;
		}

		public final int rollup;
	}

	public static final class Rollup4 {
		public Rollup4(int rollup) {
			this.rollup = rollup;
		}

		public final int rollup;
	}

	public static final class CarriageReturn {
		public CarriageReturn(int cr) {
			this.cr = cr;
		}

		public final int cr;
	}

	public static final class EraseNondisplayMemory {
		public EraseNondisplayMemory(int erase) {
			this.erase = erase;
		}

		public final int erase;
	}

	public static final class Backspace {
		public Backspace(int backSpace) {
			this.backSpace = backSpace;
		}

		public final int backSpace;
	}

	public static final class ResumeTextDisplay {
		public ResumeTextDisplay(int resume) {
			this.resume = resume;
		}

		public final int resume;
	}

	/**
	 * Logs its values at verbose level on every construction, including the -1 placeholder built
	 * by initCommand.
	 */
	public static final class PreambleAdressCode {
		public PreambleAdressCode(int row, int color, int font, int indent) {
			Log.v(TAG, "PreambleAdressCode / " + row + " / " + color + " / "
					+ font + " / " + indent);
			this.row = row;
			this.color = color;
			this.font = font;
			this.indent = indent;
		}

		public final int row;
		public final int color;
		public final int font;
		public final int indent;
	}

	public static final class TextAttribute {
		public TextAttribute(int color, int font) {
			Log.v(TAG, "TextAttribute / " + color + " / " + font);
			this.color = color;
			this.font = font;
		}

		public final int color;
		public final int font;
	}

	public static final class SetCurrentWindow {
		public SetCurrentWindow(int windowID) {
			this.windowID = windowID;
		}

		public final int windowID;
	}

	public static final class ClearWindows {
		public ClearWindows(int windowMap) {
			this.windowMap = windowMap;
		}

		public final int windowMap;
	}

	/**
	 * Thirteen window parameters, passed in by readCommand_DefineWindow in the same order it reads
	 * them from the parcel.
	 */
	public static final class DefineWindow {
		public DefineWindow(int windowID, int priority, int anchorPoint,
				int relativePosition, int anchorVertical, int anchorHorizontal,
				int rowCount, int columnCount, int rowLock, int columnLock,
				int visible, int windowStyleID, int penStyleID) {
			Log.v(TAG, "DefineWindow" + priority + " / " + anchorPoint + " / "
					+ relativePosition + " / " + anchorVertical + " / "
					+ anchorHorizontal + " / " + rowCount + " / "
					+ columnCount + " / " + rowLock + " / " + columnLock
					+ " / " + visible + " / " + windowStyleID + " / "
					+ penStyleID);
			this.windowID = windowID;
			this.priority = priority;
			this.anchorPoint = anchorPoint;
			this.relativePosition = relativePosition;
			this.anchorVertical = anchorVertical;
			this.anchorHorizontal = anchorHorizontal;
			this.rowCount = rowCount;
			this.columnCount = columnCount;
			this.rowLock = rowLock;
			this.columnLock = columnLock;
			this.visible = visible;
			this.windowStyleID = windowStyleID;
			this.penStyleID = penStyleID;
		}

		public final int windowID;
		public final int priority;
		public final int anchorPoint;
		public final int relativePosition;
		public final int anchorVertical;
		public final int anchorHorizontal;
		public final int rowCount;
		public final int columnCount;
		public final int rowLock;
		public final int columnLock;
		public final int visible;
		public final int windowStyleID;
		public final int penStyleID;
	}

	public static final class DeleteWindows {
		public DeleteWindows(int windowMap) {
			this.windowMap = windowMap;
		}

		public final int windowMap;
	}

	public static final class DisplayWindows {
		public DisplayWindows(int windowMap) {
			this.windowMap = windowMap;
		}

		public final int windowMap;
	}

	public static final class HideWindows {
		public HideWindows(int windowMap) {
			this.windowMap = windowMap;
		}

		public final int windowMap;
	}

	public static final class ToggleWindows {
		public ToggleWindows(int windowMap) {
			this.windowMap = windowMap;
		}

		public final int windowMap;
	}

	/**
	 * Eleven window attribute ints, read by readCommand_SetWindowAttribute in constructor order.
	 */
	public static final class SetWindowAttribute {
		public SetWindowAttribute(int justify, int printDirection,
				int scrollDirection, int wordRap, int displayEffect,
				int effectDirection, int effectSpeed, int fillColor,
				int fillOpacity, int borderType, int borderColor) {
			Log.v(TAG, "SetWindowAttribute" + justify + " / " + printDirection
					+ " / " + scrollDirection + " / " + wordRap + " / "
					+ displayEffect + " / " + effectDirection + " / "
					+ effectSpeed + " / " + fillColor + " / " + fillOpacity
					+ " / " + borderType + " / " + borderColor);
			this.justify = justify;
			this.printDirection = printDirection;
			this.scrollDirection = scrollDirection;
			this.wordRap = wordRap;
			this.displayEffect = displayEffect;
			this.effectDirection = effectDirection;
			this.effectSpeed = effectSpeed;
			this.fillColor = fillColor;
			this.fillOpacity = fillOpacity;
			this.borderType = borderType;
			this.borderColor = borderColor;
		}

		public final int justify;
		public final int printDirection;
		public final int scrollDirection;
		public final int wordRap;
		public final int displayEffect;
		public final int effectDirection;
		public final int effectSpeed;
		public final int fillColor;
		public final int fillOpacity;
		public final int borderType;
		public final int borderColor;
	}

	/**
	 * Seven pen attribute ints, read by readCommand_SetPenAttribute in constructor order.
	 */
	public static final class SetPenAttribute {
		public SetPenAttribute(int penSize, int font, int textTag, int offSet,
				int italics, int underline, int edgeType) {
			Log.v(TAG, "SetPenAttribute" + penSize + " / " + font + " / "
					+ textTag + " / " + offSet + " / " + italics + " / "
					+ underline + " / " + edgeType);
			this.penSize = penSize;
			this.font = font;
			this.textTag = textTag;
			this.offSet = offSet;
			this.italics = italics;
			this.underline = underline;
			this.edgeType = edgeType;
		}

		public final int penSize;
		public final int font;
		public final int textTag;
		public final int offSet;
		public final int italics;
		public final int underline;
		public final int edgeType;
	}

	/**
	 * Five pen colour ints in read order: foreground colour and opacity, background colour and
	 * opacity, then edge colour.
	 */
	public static final class SetPenColor {
		public SetPenColor(int fgColor, int fgOpacity, int bgColor,
				int bgOpacity, int egdeColor) {
			Log.v(TAG, "SetPenColor" + fgColor + " / " + fgOpacity + " / "
					+ bgColor + " / " + bgOpacity + " / " + egdeColor);
			this.fgColor = fgColor;
			this.fgOpacity = fgOpacity;
			this.bgColor = bgColor;
			this.bgOpacity = bgOpacity;
			this.egdeColor = egdeColor;
		}

		public final int fgColor;
		public final int fgOpacity;
		public final int bgColor;
		public final int bgOpacity;
		public final int egdeColor;
	}

	/**
	 * Pen position as read, row first, then column.
	 */
	public static final class SetPenLocation {
		public SetPenLocation(int row, int column) {
			Log.v(TAG, "SetPenLocation" + row + " / " + column);
			this.row = row;
			this.column = column;
		}

		public final int row;
		public final int column;
	}

	/**
	 * Unlike DelayCancel, which only marks presence, this record carries an int read from the
	 * parcel.
	 */
	public static final class Delay {
		public Delay(int delay) {
			this.delay = delay;
		}

		public final int delay;
	}

	public static final class DelayCancel {
		public DelayCancel(int delayCancel) {
			this.delayCancel = delayCancel;
		}

		public final int delayCancel;
	}

	public static final class Reset {
		public Reset(int reset) {
			this.reset = reset;
		}

		public final int reset;
	}

	public static final class HorizontalCarriageReturn {
		public HorizontalCarriageReturn(int hcr) {
			this.hcr = hcr;
		}

		public final int hcr;
	}

	public static final class FormFeed {
		public FormFeed(int formFeed) {
			this.formFeed = formFeed;
		}

		public final int formFeed;
	}
	/**
	 * Extended TimedText KEY. KEY_EX_MEDIA_MIMETYPE : MIME TYPE of TIMED TEXT
	 * KEY_EX_START_TIME_MS : TimedText Start Time (ms) KEY_EX_LANGUAGE_COUNT :
	 * TimedText Language Count KEY_EX_LANGUAGE : TimedText Language
	 * KEY_EX_TEXT TimedText Text KEY_EX_COMMAND : TimedText Command
	 * KEY_EX_STRUCT_TEXT_POS : TimedText Bound KEY_EX_HEIGHT,KEY_EX_WIDTH :
	 * TimedText Frame Size KEY_EX_DATA : TIMED TEXT CODE DATA
	 * KEY_EX_MAX_SERVICE_NUM : Max Service Number of TEXT KEY_EX_SERVICE_NUM :
	 * Service Number of LANGUAGE
	 */

	public static final int KEY_EX_MEDIA_MIMETYPE = 1;

	/**
	 * Keys 1 to 12 tag the header, language entries and tail pairs that parseParcelEx expects in a
	 * fixed order.
	 */
	public static final int KEY_EX_START_TIME_MS = 2;

	public static final int KEY_EX_LANGUAGE_COUNT = 3;

	public static final int KEY_EX_LANGUAGE = 4;

	public static final int KEY_EX_TEXT = 5;

	public static final int KEY_EX_COMMAND = 6;

	public static final int KEY_EX_STRUCT_TEXT_POS = 7;

	public static final int KEY_EX_HEIGHT = 8;

	public static final int KEY_EX_WIDTH = 9;

	public static final int KEY_EX_DATA = 10;

	public static final int KEY_EX_SERVICE_NUM = 11;

	public static final int KEY_EX_MAX_SERVICE_NUM = 12;

	/**
	 * Command keys 101 to 232 lie inside the public key range, so isValidKey accepts them.
	 * readCommand maps each one to its record list and to its mKeyObjectMap entry.
	 */
	public static final int KEY_EX_COMMAND_ERASE_DISPLAYED_MEMORY = 101;
	public static final int KEY_EX_COMMAND_RESUME_CAPTION_LOADING = 102;
	public static final int KEY_EX_COMMAND_END_OF_CAPTION = 103;
	public static final int KEY_EX_COMMAND_TAB_OFFSET1 = 104;
	public static final int KEY_EX_COMMAND_TAB_OFFSET2 = 105;
	public static final int KEY_EX_COMMAND_TAB_OFFSET3 = 106;
	public static final int KEY_EX_COMMAND_ROLLUP2 = 107;
	public static final int KEY_EX_COMMAND_ROLLUP3 = 108;
	public static final int KEY_EX_COMMAND_ROLLUP4 = 109;
	public static final int KEY_EX_COMMAND_CARRIAGE_RETURN = 110;
	public static final int KEY_EX_COMMAND_ERASE_NONDISPLAYED_MEMORY = 111;
	public static final int KEY_EX_COMMAND_BACKSPACE = 112;
	public static final int KEY_EX_COMMAND_RESUME_TEXT_DISPLAY = 113;
	public static final int KEY_EX_COMMAND_PAC = 114;
	public static final int KEY_EX_COMMAND_TEXT_ATTR = 115;
	public static final int KEY_EX_COMMAND_SET_CURRENT_WINDOW = 201;
	public static final int KEY_EX_COMMAND_CLEAR_WINDOWS = 202;
	public static final int KEY_EX_COMMAND_DEFINE_WINDOW = 203;
	public static final int KEY_EX_COMMAND_DELETE_WINDOWS = 204;
	public static final int KEY_EX_COMMAND_DISPLAY_WINDOWS = 205;
	public static final int KEY_EX_COMMAND_HIDE_WINDOWS = 206;
	public static final int KEY_EX_COMMAND_TOGGLE_WINDOWS = 207;
	public static final int KEY_EX_COMMAND_SET_WINDOW_ATTRIBUTE = 208;
	public static final int KEY_EX_COMMAND_SET_PEN_ATTRIBUTE = 211;
	public static final int KEY_EX_COMMAND_SET_PEN_COLOR = 212;
	public static final int KEY_EX_COMMAND_SET_PEN_LOCATION = 213;
	public static final int KEY_EX_COMMAND_DELAY = 221;
	public static final int KEY_EX_COMMAND_DELAY_CANCEL = 222;
	public static final int KEY_EX_COMMAND_RESET = 223;
	public static final int KEY_EX_COMMAND_HORIZONTAL_CARRIAGE_RETURN = 231;
	public static final int KEY_EX_COMMAND_FORM_FEED = 232;

	/**
	 * The smallest public key.
	 */
	static private final int FIRST_PUBLIC_KEY = KEY_EX_MEDIA_MIMETYPE;

	/**
	 * The largest public key.
	 */
	static private final int LAST_PUBLIC_KEY = KEY_EX_COMMAND_FORM_FEED;

	/**
	 * The smallest private key.
	 */
	static private final int FIRST_PRIVATE_KEY = 301;

	// TimedText KEYs for caption command parameters
	static private final int KEY_EX_COMMAND_PARA_WINDOW_ID = 301;
	/**
	 * Parameter keys 301 to 364 fall in the private range and pass isValidKey, but neither parse
	 * loop has a case for them, so when met they are skipped without reading a value.
	 */
	static private final int KEY_EX_COMMAND_PARA_WINDOW_MAP = 302;
	static private final int KEY_EX_COMMAND_PARA_PRIORITY = 303;
	static private final int KEY_EX_COMMAND_PARA_ANCHOR_POINT = 304;
	static private final int KEY_EX_COMMAND_PARA_RELATIVE_POSITION = 305;
	static private final int KEY_EX_COMMAND_PARA_ANCHOR_VERTICAL = 306;
	static private final int KEY_EX_COMMAND_PARA_ANCHOR_HORIZONTAL = 307;
	static private final int KEY_EX_COMMAND_PARA_ROW_COUNT = 308;
	static private final int KEY_EX_COMMAND_PARA_COLUMN_COUNT = 309;
	static private final int KEY_EX_COMMAND_PARA_ROW_LOCK = 310;
	static private final int KEY_EX_COMMAND_PARA_COLUMN_LOCK = 311;
	static private final int KEY_EX_COMMAND_PARA_VISIBLE = 312;
	static private final int KEY_EX_COMMAND_PARA_WINDOW_STYLE_ID = 313;
	static private final int KEY_EX_COMMAND_PARA_PEN_STYLE_ID = 314;
	static private final int KEY_EX_COMMAND_PARA_JUSTIFY = 315;
	static private final int KEY_EX_COMMAND_PARA_PRINT_DIRECTION = 316;
	static private final int KEY_EX_COMMAND_PARA_SCROLL_DIRECTION = 317;
	static private final int KEY_EX_COMMAND_PARA_WORDRAP = 318;
	static private final int KEY_EX_COMMAND_PARA_DISPLAY_EFFECT = 319;
	static private final int KEY_EX_COMMAND_PARA_EFFECT_DIRECTION = 320;
	static private final int KEY_EX_COMMAND_PARA_EFFECT_SPEED = 321;
	static private final int KEY_EX_COMMAND_PARA_FILL_COLOR = 322;
	static private final int KEY_EX_COMMAND_PARA_FILL_OPACITY = 323;
	static private final int KEY_EX_COMMAND_PARA_BORDER_TYPE = 324;
	static private final int KEY_EX_COMMAND_PARA_BORDER_COLOR = 325;
	static private final int KEY_EX_COMMAND_PARA_PEN_SIZE = 331;
	static private final int KEY_EX_COMMAND_PARA_FONT = 332;
	static private final int KEY_EX_COMMAND_PARA_TEXT_TAG = 333;
	static private final int KEY_EX_COMMAND_PARA_OFFSET = 334;
	static private final int KEY_EX_COMMAND_PARA_ITALICS = 335;
	static private final int KEY_EX_COMMAND_PARA_UNDERLINE = 336;
	static private final int KEY_EX_COMMAND_PARA_EDGE_TYPE = 337;
	static private final int KEY_EX_COMMAND_PARA_FG_COLOR = 338;
	static private final int KEY_EX_COMMAND_PARA_FG_OPACITY = 339;
	static private final int KEY_EX_COMMAND_PARA_BG_COLOR = 340;
	static private final int KEY_EX_COMMAND_PARA_BG_OPACITY = 341;
	static private final int KEY_EX_COMMAND_PARA_EDGE_COLOR = 342;
	static private final int KEY_EX_COMMAND_PARA_ROW = 343;
	static private final int KEY_EX_COMMAND_PARA_COLUMN = 344;
	static private final int KEY_EX_COMMAND_PARA_TENTHS_SECONDS = 351;
	static private final int KEY_EX_COMMAND_PARA_ROW_608 = 361;
	static private final int KEY_EX_COMMAND_PARA_COLOR_608 = 362;
	static private final int KEY_EX_COMMAND_PARA_FONT_608 = 363;
	static private final int KEY_EX_COMMAND_PARA_INDENT_608 = 364;

	/**
	 * New TimedText KEYs for Global/Local Setting
	 */
	static private final int KEY_EX_GLOBAL_SETTING = 401;
	/**
	 * LOCAL_SETTING as the first int starts the header and language entries. GLOBAL_SETTING skips
	 * them and goes straight to the tail.
	 */
	static private final int KEY_EX_LOCAL_SETTING = 402;

	/**
	 * The largest private key.
	 */
	static private final int LAST_PRIVATE_KEY = 402;

	/**
	 * Null when no local-setting header was parsed or when its MIME bytes were null or empty.
	 */
	public String getMimeType() {
		return mMimeTypeChars;
	}

	public int getStartTimeMs() {
		return mStartTimeMs;
	}

	public int getLanguageCount() {
		return mLanguageCount;
	}

	/**
	 * Returns the field itself, so changes a caller makes show up in this object.
	 */
	public ArrayList<String> getLanguage() {
		return mLanguageList;
	}

	public ArrayList<String> getTextList() {
		return mTextList;
	}

	/**
	 * Throws IllegalArgumentException for keys outside 1..232 and 301..402, and returns null for
	 * valid keys never stored. For a command key the result is an ArrayList of that command's
	 * records with one slot per language, e.g. getObject(KEY_EX_COMMAND_PAC) gives
	 * PreambleAdressCode records.
	 */
	public Object getObject(int key) {
		Log.i(TAG, "getObject");
		if (isValidKey(key) == false) {
			throw new IllegalArgumentException("Invalid key: " + key);
		}

		if (mKeyObjectMap.containsKey(key)) {
			return mKeyObjectMap.get(key);
		}

		return null;
	}

	/**
	 * Null until a KEY_EX_DATA entry is parsed.
	 */
	public byte[] getData() {
		return mData;
	}

	public int getServiceNumberMax() {
		return mServiceNumberMax;
	}

	/**
	 * Returns the internal 68-slot array. After a local-setting parse, slots from mLanguageCount
	 * on hold -1; before any such parse all slots are 0.
	 */
	public int[] getServiceNumber() {
		return mServiceNumberList;
	}

	/**
	 * Reads nothing from the parcel; fields keep their defaults until parseParcelEx runs.
	 */
	public TimedTextEx(Parcel parcel) {
	}

	/**
	 * Parses from the parcel's start and returns false at the first missing or unexpected key. A
	 * LOCAL_SETTING first int leads to the header and language entries, GLOBAL_SETTING leads
	 * directly to the tail, and any other first int fails. The tail is a run of key/value pairs
	 * read until no data remains.
	 */
	protected boolean parseParcelEx(Parcel parcel) {
		Log.v(TAG, "TimedTextEx.parseParcelEx");

		// The rewind is needed because the advice calls this after TimedText.parseParcel has
		// already consumed the same parcel.
		parcel.setDataPosition(0);
		if (parcel.dataAvail() == 0) {
			Log.e(TAG, "parseParcel data zero ");
			return false;
		}

		// Start of a possible command key, saved so that an int which is not a command can be
		// pushed back.
		int position = 0;
		int type = parcel.readInt();
		if (type == KEY_EX_LOCAL_SETTING) {
			type = parcel.readInt();
			if (type != KEY_EX_MEDIA_MIMETYPE) {
				Log.e(TAG, type + "!= KEY_MEDIA_MIMETYPE");
				return false;
			}
			// One int after the key is read and discarded; the MIME bytes follow as a
			// length-prefixed array.
			parcel.readInt();

			// createByteArray gives null for a -1 length prefix, which is handled the same as an
			// empty array.
			byte[] mimeType = parcel.createByteArray();

			if (mimeType == null || mimeType.length == 0) {
				Log.e(TAG, "mimeType null");
				mMimeTypeChars = null;
			} else {
				mMimeTypeChars = new String(mimeType);
				Log.v(TAG, "KEY_MEDIA_MIMETYPE " + mMimeTypeChars);
			}

			type = parcel.readInt();
			if (type != KEY_EX_START_TIME_MS) {
				Log.e(TAG, type + "!= KEY_START_TIME_US");
				return false;
			}
			// Stored as read, with no range check.
			mStartTimeMs = parcel.readInt();

			type = parcel.readInt();
			if (type != KEY_EX_LANGUAGE_COUNT) {
				Log.e(TAG, type + "!= KEY_LANGUAGE_COUNT");
				return false;
			}
			mLanguageCount = parcel.readInt();
			Log.v(TAG, "KEY_LANGUAGE_COUNT " + "[" + mLanguageCount + "] ");
			// The bound of 68 keeps mServiceNumberList[index] inside the array. For example, a
			// count of 70 fails here and the count is reset to 0.
			if (mLanguageCount < 0 || mLanguageCount > SERVICE_COUNT) {
				Log.e(TAG, "KEY_LANGUAGE_COUNT out of range: " + mLanguageCount);
				mLanguageCount = 0;
				return false;
			}

			// Runs before the loop, so slots for entries that are never reached keep -1.
			for (int i = 0; i < SERVICE_COUNT; i++) {
				mServiceNumberList[i] = -1; // default no service
			}

			// Must run after mLanguageCount is set, since it sizes every command list to that
			// count, and before any readCommand_ call, since those set slots in the lists.
			initCommand();

			for (int index = 0; index < mLanguageCount; index++) {
				mIndex = index;

				// Service Number
				type = parcel.readInt();
				// Each language entry must open with MAX_SERVICE_NUM, then SERVICE_NUM, then
				// LANGUAGE, each followed by its value.
				if (type != KEY_EX_MAX_SERVICE_NUM) {
					Log.e(TAG, type + "!= KEY_EX_MAX_SERVICE_NUM");
					return false;
				}
				mServiceNumberMax = parcel.readInt();

				type = parcel.readInt();
				if (type != KEY_EX_SERVICE_NUM) {
					Log.e(TAG, type + "!= KEY_EX_SERVICE_NUM");
					return false;
				}
				int serviceNumber = parcel.readInt();
				// index is below mLanguageCount, which is at most 68, so this write stays in
				// range.
				mServiceNumberList[index] = serviceNumber;

				// Language
				type = parcel.readInt();
				if (type != KEY_EX_LANGUAGE) {
					Log.e(TAG, type + "!= KEY_LANGUAGE");
					return false;
				}
				// One int after the language key is read and discarded before the language bytes.
				parcel.readInt();

				String lang = null;
				byte[] language = parcel.createByteArray();
				// An empty name is logged and skipped, so later names move up a position in
				// mLanguageList.
				if (language == null || language.length == 0) {
					Log.e(TAG, "language null");
				} else {
					lang = new String(language);
					mLanguageList.add(lang);
					Log.v(TAG, "KEY_LANGUAGE " + "[" + index + "] " + lang);
				}

				// Text
				type = parcel.readInt();
				// After the language either TEXT or DATA follows. Any other int has already been
				// consumed here, and the entry then has no body.
				if (type == KEY_EX_TEXT) {
					// textLen is only logged; the array's own length prefix decides how many bytes
					// createByteArray reads.
					int textLen = parcel.readInt();

					String text = null;
					byte[] byteText = parcel.createByteArray();
					if (byteText == null || byteText.length == 0) {
						// An empty string is still added so that each text entry keeps one
						// position in mTextList.
						text = new String();
						mTextList.add(text);
						Log.e(TAG, "text null");
					} else {
						text = new String(byteText);
						mTextList.add(text);
						Log.v(TAG, "KEY_EX_TEXT " + "[" + index + "] " + text
								+ " textLen:" + textLen + " text.length:"
								+ byteText.length);
					}

					// Command
					if (mServiceNumberList[index] > 0 && parcel.dataAvail() > 0) {
						// Check if there is a command
						position = parcel.dataPosition();
						// Reached only when the service number is above 0 and data remains. For
						// example, a service number of 0 or -1 goes straight on to the next
						// language entry.
						type = parcel.readInt();
						Log.v(TAG, "Check if there is a command " + "[" + index
								+ "] " + "dataPosition:" + position + " type:"
								+ type);
						if (type == KEY_EX_COMMAND) {
							Log.v(TAG, "KEY_EX_COMMAND start");
							// readCommand stops in front of the next MAX_SERVICE_NUM or tail key
							// and rewinds onto it, so the outer loop reads the key it expects.
							if (!readCommand(parcel)) {
								return false;
							}
						} else {
							Log.v(TAG, "No KEY_EX_COMMAND");
							// Without a command key, the int belongs to the next language entry or
							// to the tail, so the position before it is restored.
							parcel.setDataPosition(position);
						}
					}

				} else if (type == KEY_EX_DATA) {
					int len = parcel.readInt();
					Log.v(TAG, "KEY_EX_DATA" + " len:" + len);
					// Rejects a negative length, which would make the array allocation throw, and
					// a length larger than the bytes left.
					if (len < 0 || len > parcel.dataAvail()) {
						Log.e(TAG, "KEY_EX_DATA invalid len:" + len);
						return false;
					}

					mData = new byte[len];
					// readByteArray reads the array's own length prefix and throws if it differs
					// from len.
					parcel.readByteArray(mData);
					if (mData == null) {
						Log.i(TAG,
								"**** parseParcel **** KEY_STRUCT_TEXT mData null :"
										+ type);
					} else {
						if (mData.length == 0) {
							Log.i(TAG,
									"**** parseParcel **** KEY_STRUCT_TEXT mData.length zero :"
											+ type);
						}
					}
				}
			}
		} else if (type != KEY_EX_GLOBAL_SETTING) {
			// Only LOCAL_SETTING and GLOBAL_SETTING are accepted as the first int.
			Log.w(TAG, "[1] Invalid timed text ex key found: " + type);
			return false;
		}

		// The tail loop also runs after a local-setting body. Valid keys other than the three
		// cases read no value, so the next int is taken as the following key.
		while (parcel.dataAvail() > 0) {
			int key = parcel.readInt();
			if (!isValidKey(key)) {
				Log.w(TAG, "[2] Invalid timed text ex key found: " + key);
				return false;
			}

			Object object = null;
			switch (key) {
			case KEY_EX_HEIGHT:
				mHeight = parcel.readInt();
				object = Integer.valueOf(mHeight);
				break;
			case KEY_EX_WIDTH:
				mWidth = parcel.readInt();
				object = Integer.valueOf(mWidth);
				break;
			case KEY_EX_STRUCT_TEXT_POS:
				// The parcel order is top, left, bottom, right, while Rect takes left, top, right,
				// bottom. For example, ints 10, 20, 110, 220 give Rect(20, 10, 220, 110).
				int top = parcel.readInt();
				int left = parcel.readInt();
				int bottom = parcel.readInt();
				int right = parcel.readInt();
				mTextBounds = new Rect(left, top, right, bottom);
				object = mTextBounds;
				break;
			default:
				;
			}

			// Only the three cases set object, so other keys leave the map untouched. A repeated
			// key replaces the earlier value, so the last one wins.
			if (null != object) {
				if (mKeyObjectMap.containsKey(key)) {
					mKeyObjectMap.remove(Integer.valueOf(key));
				}
				mKeyObjectMap.put(key, object);
			}
		}

		return true;
	}

	/**
	 * Reads the command block of the language at mIndex and records each command in its list slot.
	 * Each record goes into the slot of the current language only.
	 */
	private boolean readCommand(Parcel parcel) {
		int key = 0, position = 0;

		// Runs until the next language's KEY_EX_MAX_SERVICE_NUM, a trailing HEIGHT, WIDTH or
		// STRUCT_TEXT_POS pair, or the end of the data. Keys in
		// the valid ranges with no case below consume no payload, so the int after them is read as
		// the next key. Returns false at the first key outside the valid ranges.
		while (parcel.dataAvail() > 0) {
			// Saved so that a boundary key can be pushed back for parseParcelEx.
			position = parcel.dataPosition();
			key = parcel.readInt();
			if (!isValidKey(key)) {
				Log.w(TAG, "readCommand / "
						+ "Invalid timed text ex key found: " + key);
				return false;
			}

			// The next language entry or the trailing pairs start here; rewind and stop
			if (key == KEY_EX_MAX_SERVICE_NUM || key == KEY_EX_HEIGHT
					|| key == KEY_EX_WIDTH || key == KEY_EX_STRUCT_TEXT_POS) {
				Log.w(TAG, "readCommand / " + "end of command block found: "
						+ key);
				parcel.setDataPosition(position);
				return true;
			}

			// A command seen twice in one block sets the same slot twice, so the later record
			// wins.
			Object object = null;
			switch (key) {
			case KEY_EX_COMMAND_ERASE_DISPLAYED_MEMORY:
				// Parameterless commands read nothing more from the parcel. Readers given the
				// parcel read a fixed number of ints right after the key.
				readCommand_EraseDisplayMemory();
				object = mEraseDisMem;
				break;
			case KEY_EX_COMMAND_RESUME_CAPTION_LOADING:
				readCommand_ResumeCaptionLoading();
				object = mResumeCaption;
				break;
			case KEY_EX_COMMAND_END_OF_CAPTION:
				readCommand_EndOfCaption();
				object = mEndofCaption;
				break;
			case KEY_EX_COMMAND_TAB_OFFSET1:
				readCommand_TapOffset1();
				object = mTapOffset1;
				break;
			case KEY_EX_COMMAND_TAB_OFFSET2:
				readCommand_TapOffset2();
				object = mTapOffset2;
				break;
			case KEY_EX_COMMAND_TAB_OFFSET3:
				readCommand_TapOffset3();
				object = mTapOffset3;
				break;
			case KEY_EX_COMMAND_ROLLUP2:
				readCommand_Rollup2();
				object = mRollup2;
				break;
			case KEY_EX_COMMAND_ROLLUP3:
				readCommand_Rollup3();
				object = mRollup3;
				break;
			case KEY_EX_COMMAND_ROLLUP4:
				readCommand_Rollup4();
				object = mRollup4;
				break;
			case KEY_EX_COMMAND_CARRIAGE_RETURN:
				readCommand_CarriageReturn();
				object = mCR;
				break;
			case KEY_EX_COMMAND_ERASE_NONDISPLAYED_MEMORY:
				readCommand_EraseNondisplayMemory();
				object = mEraseNonDisMem;
				break;
			case KEY_EX_COMMAND_BACKSPACE:
				readCommand_Backspace();
				object = mBackspace;
				break;
			case KEY_EX_COMMAND_RESUME_TEXT_DISPLAY:
				readCommand_ResumeTextDisplay();
				object = mResumeTextDis;
				break;
			case KEY_EX_COMMAND_PAC:
				readCommand_PreambleAdressCode(parcel);
				object = mPreambleAdressCode;
				break;
			case KEY_EX_COMMAND_TEXT_ATTR:
				readCommand_TextAttribute(parcel);
				object = mTextAttribute;
				break;
			case KEY_EX_COMMAND_SET_CURRENT_WINDOW:
				readCommand_SetCurrentWindow(parcel);
				object = mSetCurWin;
				break;
			case KEY_EX_COMMAND_CLEAR_WINDOWS:
				readCommand_ClearWindows(parcel);
				object = mClearWins;
				break;
			case KEY_EX_COMMAND_DEFINE_WINDOW:
				readCommand_DefineWindow(parcel);
				object = mDefineWin;
				break;
			case KEY_EX_COMMAND_DELETE_WINDOWS:
				readCommand_DeleteWindows(parcel);
				object = mDelWins;
				break;
			case KEY_EX_COMMAND_DISPLAY_WINDOWS:
				readCommand_DisplayWindows(parcel);
				object = mDisplayWins;
				break;
			case KEY_EX_COMMAND_HIDE_WINDOWS:
				readCommand_HideWindows(parcel);
				object = mHideWins;
				break;
			case KEY_EX_COMMAND_TOGGLE_WINDOWS:
				readCommand_ToggleWindows(parcel);
				object = mToggleWins;
				break;
			case KEY_EX_COMMAND_SET_WINDOW_ATTRIBUTE:
				readCommand_SetWindowAttribute(parcel);
				object = mSetWinAttribute;
				break;
			case KEY_EX_COMMAND_SET_PEN_ATTRIBUTE:
				readCommand_SetPenAttribute(parcel);
				object = mSetPenAttribute;
				break;
			case KEY_EX_COMMAND_SET_PEN_COLOR:
				readCommand_SetPenColor(parcel);
				object = mSetPenColor;
				break;
			case KEY_EX_COMMAND_SET_PEN_LOCATION:
				readCommand_SetPenLocation(parcel);
				object = mSetPenLocation;
				break;
			case KEY_EX_COMMAND_DELAY:
				readCommand_Delay(parcel);
				object = mDelay;
				break;
			case KEY_EX_COMMAND_DELAY_CANCEL:
				readCommand_DelayCancel();
				object = mDelayCancel;
				break;
			case KEY_EX_COMMAND_RESET:
				readCommand_Reset();
				object = mReset;
				break;
			case KEY_EX_COMMAND_HORIZONTAL_CARRIAGE_RETURN:
				readCommand_HorizontalCarriageReturn();
				object = mHorizontalCarriageReturn;
				break;
			case KEY_EX_COMMAND_FORM_FEED:
				readCommand_FormFeed();
				object = mFormFeed;
				break;
			default:
				;
			}

			// object is the whole list, so the map entry for a command key is the one list that
			// every language's commands update.
			if (null != object) {
				if (mKeyObjectMap.containsKey(key)) {
					mKeyObjectMap.remove(Integer.valueOf(key));
				}
				mKeyObjectMap.put(key, object);
			}
		}

		return true;
	}

	/**
	 * Builds each list once for this object, holding mLanguageCount references to one shared
	 * placeholder. With 3 languages, mRollup2 is [p, p, p], and a ROLLUP2 command for language 1
	 * makes it [p, r, p]. With a count of 0 no lists are built, and no language entry is read that
	 * could set a slot.
	 */
	private void initCommand() {
		if (mLanguageCount <= 0)
			return;

		// One placeholder instance can fill every slot because the records are immutable; slots
		// are replaced, never modified.
		if (mEraseDisMem == null) {
			EraseDisplayMemory dataEraseDisMem = new EraseDisplayMemory(-1);
			mEraseDisMem = new ArrayList<EraseDisplayMemory>();
			for (int index = 0; index < mLanguageCount; index++) {
				mEraseDisMem.add(dataEraseDisMem);
			}
		}

		if (mResumeCaption == null) {
			ResumeCaptionLoading dataResumeCaption = new ResumeCaptionLoading(
					-1);
			mResumeCaption = new ArrayList<ResumeCaptionLoading>();
			for (int index = 0; index < mLanguageCount; index++) {
				mResumeCaption.add(dataResumeCaption);
			}
		}

		if (mEndofCaption == null) {
			EndOfCaption dataEndofCaption = new EndOfCaption(-1);
			mEndofCaption = new ArrayList<EndOfCaption>();
			for (int index = 0; index < mLanguageCount; index++) {
				mEndofCaption.add(dataEndofCaption);
			}
		}

		if (mTapOffset1 == null) {
			TapOffset1 dataTapOffset1 = new TapOffset1(-1);
			mTapOffset1 = new ArrayList<TapOffset1>();
			for (int index = 0; index < mLanguageCount; index++) {
				mTapOffset1.add(dataTapOffset1);
			}
		}

		if (mTapOffset2 == null) {
			TapOffset2 dataTapOffset2 = new TapOffset2(-1);
			mTapOffset2 = new ArrayList<TapOffset2>();
			for (int index = 0; index < mLanguageCount; index++) {
				mTapOffset2.add(dataTapOffset2);
			}
		}

		if (mTapOffset3 == null) {
			TapOffset3 dataTapOffset3 = new TapOffset3(-1);
			mTapOffset3 = new ArrayList<TapOffset3>();
			for (int index = 0; index < mLanguageCount; index++) {
				mTapOffset3.add(dataTapOffset3);
			}
		}

		if (mRollup2 == null) {
			Rollup2 dataRollup2 = new Rollup2(-1);
			mRollup2 = new ArrayList<Rollup2>();
			for (int index = 0; index < mLanguageCount; index++) {
				mRollup2.add(dataRollup2);
			}
		}

		if (mRollup3 == null) {
			Rollup3 dataRollup3 = new Rollup3(-1);
			mRollup3 = new ArrayList<Rollup3>();
			for (int index = 0; index < mLanguageCount; index++) {
				mRollup3.add(dataRollup3);
			}
		}

		if (mRollup4 == null) {
			Rollup4 dataRollup4 = new Rollup4(-1);
			mRollup4 = new ArrayList<Rollup4>();
			for (int index = 0; index < mLanguageCount; index++) {
				mRollup4.add(dataRollup4);
			}
		}

		if (mCR == null) {
			CarriageReturn dataCR = new CarriageReturn(-1);
			mCR = new ArrayList<CarriageReturn>();
			for (int index = 0; index < mLanguageCount; index++) {
				mCR.add(dataCR);
			}
		}

		if (mEraseNonDisMem == null) {
			EraseNondisplayMemory dataEraseNonDisMem = new EraseNondisplayMemory(
					-1);
			mEraseNonDisMem = new ArrayList<EraseNondisplayMemory>();
			for (int index = 0; index < mLanguageCount; index++) {
				mEraseNonDisMem.add(dataEraseNonDisMem);
			}
		}

		if (mBackspace == null) {
			Backspace dataBackSpace = new Backspace(-1);
			mBackspace = new ArrayList<Backspace>();
			for (int index = 0; index < mLanguageCount; index++) {
				mBackspace.add(dataBackSpace);
			}
		}

		if (mResumeTextDis == null) {
			ResumeTextDisplay dataResumeTextDis = new ResumeTextDisplay(-1);
			mResumeTextDis = new ArrayList<ResumeTextDisplay>();
			for (int index = 0; index < mLanguageCount; index++) {
				mResumeTextDis.add(dataResumeTextDis);
			}
		}

		if (mPreambleAdressCode == null) {
			// The placeholder construction logs its -1 values through the PreambleAdressCode
			// constructor.
			PreambleAdressCode dataPreambleAdressCode = new PreambleAdressCode(
					-1, -1, -1, -1);
			mPreambleAdressCode = new ArrayList<PreambleAdressCode>();
			for (int index = 0; index < mLanguageCount; index++) {
				mPreambleAdressCode.add(dataPreambleAdressCode);
			}
		}

		if (mTextAttribute == null) {
			TextAttribute dataTextAttribute = new TextAttribute(-1, -1);
			mTextAttribute = new ArrayList<TextAttribute>();
			for (int index = 0; index < mLanguageCount; index++) {
				mTextAttribute.add(dataTextAttribute);
			}
		}

		if (mSetCurWin == null) {
			SetCurrentWindow dataSetCurWin = new SetCurrentWindow(-1);
			mSetCurWin = new ArrayList<SetCurrentWindow>();
			for (int index = 0; index < mLanguageCount; index++) {
				mSetCurWin.add(dataSetCurWin);
			}
		}

		if (mClearWins == null) {
			ClearWindows dataClearWins = new ClearWindows(-1);
			mClearWins = new ArrayList<ClearWindows>();
			for (int index = 0; index < mLanguageCount; index++) {
				mClearWins.add(dataClearWins);
			}
		}

		if (mDefineWin == null) {
			DefineWindow dataDefineWin = new DefineWindow(-1, -1, -1, -1, -1,
					-1, -1, -1, -1, -1, -1, -1, -1);
			mDefineWin = new ArrayList<DefineWindow>();
			for (int index = 0; index < mLanguageCount; index++) {
				mDefineWin.add(dataDefineWin);
			}
		}

		if (mDelWins == null) {
			DeleteWindows dataDelWins = new DeleteWindows(-1);
			mDelWins = new ArrayList<DeleteWindows>();
			for (int index = 0; index < mLanguageCount; index++) {
				mDelWins.add(dataDelWins);
			}
		}

		if (mDisplayWins == null) {
			DisplayWindows dataDisplayWins = new DisplayWindows(-1);
			mDisplayWins = new ArrayList<DisplayWindows>();
			for (int index = 0; index < mLanguageCount; index++) {
				mDisplayWins.add(dataDisplayWins);
			}
		}

		if (mHideWins == null) {
			HideWindows dataHideWins = new HideWindows(-1);
			mHideWins = new ArrayList<HideWindows>();
			for (int index = 0; index < mLanguageCount; index++) {
				mHideWins.add(dataHideWins);
			}
		}

		if (mToggleWins == null) {
			ToggleWindows dataToggleWins = new ToggleWindows(-1);
			mToggleWins = new ArrayList<ToggleWindows>();
			for (int index = 0; index < mLanguageCount; index++) {
				mToggleWins.add(dataToggleWins);
			}
		}

		if (mSetWinAttribute == null) {
			SetWindowAttribute dataSetWinAttribute = new SetWindowAttribute(-1,
					-1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
			mSetWinAttribute = new ArrayList<SetWindowAttribute>();
			for (int index = 0; index < mLanguageCount; index++) {
				mSetWinAttribute.add(dataSetWinAttribute);
			}
		}

		if (mSetPenAttribute == null) {
			SetPenAttribute dataSetPenAttribute = new SetPenAttribute(-1, -1,
					-1, -1, -1, -1, -1);
			mSetPenAttribute = new ArrayList<SetPenAttribute>();
			for (int index = 0; index < mLanguageCount; index++) {
				mSetPenAttribute.add(dataSetPenAttribute);
			}
		}

		if (mSetPenColor == null) {
			SetPenColor dataSetPenColor = new SetPenColor(-1, -1, -1, -1, -1);
			mSetPenColor = new ArrayList<SetPenColor>();
			for (int index = 0; index < mLanguageCount; index++) {
				mSetPenColor.add(dataSetPenColor);
			}
		}

		if (mSetPenLocation == null) {
			SetPenLocation dataSetPenLocation = new SetPenLocation(-1, -1);
			mSetPenLocation = new ArrayList<SetPenLocation>();
			for (int index = 0; index < mLanguageCount; index++) {
				mSetPenLocation.add(dataSetPenLocation);
			}
		}

		if (mDelay == null) {
			Delay dataDelay = new Delay(-1);
			mDelay = new ArrayList<Delay>();
			for (int index = 0; index < mLanguageCount; index++) {
				mDelay.add(dataDelay);
			}
		}

		if (mDelayCancel == null) {
			DelayCancel dataDelayCancel = new DelayCancel(-1);
			mDelayCancel = new ArrayList<DelayCancel>();
			for (int index = 0; index < mLanguageCount; index++) {
				mDelayCancel.add(dataDelayCancel);
			}
		}

		if (mReset == null) {
			Reset dataReset = new Reset(-1);
			mReset = new ArrayList<Reset>();
			for (int index = 0; index < mLanguageCount; index++) {
				mReset.add(dataReset);
			}
		}

		if (mHorizontalCarriageReturn == null) {
			HorizontalCarriageReturn dataHorizontalCarriageReturn = new HorizontalCarriageReturn(
					-1);
			mHorizontalCarriageReturn = new ArrayList<HorizontalCarriageReturn>();
			for (int index = 0; index < mLanguageCount; index++) {
				mHorizontalCarriageReturn.add(dataHorizontalCarriageReturn);
			}
		}

		if (mFormFeed == null) {
			FormFeed dataFF = new FormFeed(-1);
			mFormFeed = new ArrayList<FormFeed>();
			for (int index = 0; index < mLanguageCount; index++) {
				mFormFeed.add(dataFF);
			}
		}
	}

	/**
	 * The command's presence is the data, stored as 1 in this language's slot. ArrayList.set
	 * throws IndexOutOfBoundsException if mIndex is not below the list size.
	 */
	private void readCommand_EraseDisplayMemory() {
		Log.v(TAG, "readCommand_EraseDisplayMemory");
		int erase = 1;
		EraseDisplayMemory dataEraseDisMem = new EraseDisplayMemory(erase);
		mEraseDisMem.set(mIndex, dataEraseDisMem);
	}

	/**
	 * Same pattern as above: marks resume caption loading for the current language with 1.
	 */
	private void readCommand_ResumeCaptionLoading() {
		Log.v(TAG, "readCommand_ResumeCaptionLoading");
		int resume = 1;
		ResumeCaptionLoading dataResumeCaption = new ResumeCaptionLoading(
				resume);
		mResumeCaption.set(mIndex, dataResumeCaption);
	}

	private void readCommand_EndOfCaption() {
		Log.v(TAG, "readCommand_EndOfCaption");
		int end = 1;
		EndOfCaption dataEndofCaption = new EndOfCaption(end);
		mEndofCaption.set(mIndex, dataEndofCaption);
	}

	private void readCommand_TapOffset1() {
		Log.v(TAG, "readCommand_TapOffset1");
		int tapoffset = 1;
		TapOffset1 dataTapOffset1 = new TapOffset1(tapoffset);
		mTapOffset1.set(mIndex, dataTapOffset1);
	}

	private void readCommand_TapOffset2() {
		Log.v(TAG, "readCommand_TapOffset2");
		int tapoffset = 1;
		TapOffset2 dataTapOffset2 = new TapOffset2(tapoffset);
		mTapOffset2.set(mIndex, dataTapOffset2);
	}

	private void readCommand_TapOffset3() {
		Log.v(TAG, "readCommand_TapOffset3");
		int tapoffset = 1;
		TapOffset3 dataTapOffset3 = new TapOffset3(tapoffset);
		mTapOffset3.set(mIndex, dataTapOffset3);
	}

	private void readCommand_Rollup2() {
		Log.v(TAG, "readCommand_Rollup2");
		int rollup = 1;
		Rollup2 dataRollup2 = new Rollup2(rollup);
		mRollup2.set(mIndex, dataRollup2);
	}

	private void readCommand_Rollup3() {
		Log.v(TAG, "readCommand_Rollup3");
		int rollup = 1;
		Rollup3 dataRollup3 = new Rollup3(rollup);
		mRollup3.set(mIndex, dataRollup3);
	}

	private void readCommand_Rollup4() {
		Log.v(TAG, "readCommand_Rollup4");
		int rollup = 1;
		Rollup4 dataRollup4 = new Rollup4(rollup);
		mRollup4.set(mIndex, dataRollup4);
	}

	/**
	 * Marks a carriage return for the current language with 1 and reads no parameter.
	 */
	private void readCommand_CarriageReturn() {
		Log.v(TAG, "readCommand_CarriageReturn");
		int cr = 1;
		CarriageReturn dataCR = new CarriageReturn(cr);
		mCR.set(mIndex, dataCR);
	}

	private void readCommand_EraseNondisplayMemory() {
		Log.v(TAG, "readCommand_EraseNondisplayMemory");
		int erase = 1;
		EraseNondisplayMemory dataEraseNonDisMem = new EraseNondisplayMemory(
				erase);
		mEraseNonDisMem.set(mIndex, dataEraseNonDisMem);
	}

	private void readCommand_Backspace() {
		Log.v(TAG, "readCommand_Backspace");
		int backspace = 1;
		Backspace dataBackspace = new Backspace(backspace);
		mBackspace.set(mIndex, dataBackspace);
	}

	private void readCommand_ResumeTextDisplay() {
		Log.v(TAG, "readCommand_ResumeTextDisplay");
		int resume = 1;
		ResumeTextDisplay dataResumeTextDis = new ResumeTextDisplay(resume);
		mResumeTextDis.set(mIndex, dataResumeTextDis);
	}

	/**
	 * Reads four ints in the order row, color, font, indent, which must follow the command key
	 * directly.
	 */
	private void readCommand_PreambleAdressCode(Parcel parcel) {
		Log.v(TAG, "readCommand_PreambleAdressCode");
		int row = parcel.readInt();
		int color = parcel.readInt();
		int font = parcel.readInt();
		int indent = parcel.readInt();
		PreambleAdressCode dataPreambleAdressCode = new PreambleAdressCode(row,
				color, font, indent);
		mPreambleAdressCode.set(mIndex, dataPreambleAdressCode);
	}

	/**
	 * Reads two ints, colour then font.
	 */
	private void readCommand_TextAttribute(Parcel parcel) {
		Log.v(TAG, "readCommand_TextAttribute");
		int color = parcel.readInt();
		int font = parcel.readInt();
		TextAttribute dataTextAttribute = new TextAttribute(color, font);
		mTextAttribute.set(mIndex, dataTextAttribute);
	}

	/**
	 * Reads one int, the window id, and keeps it as read.
	 */
	private void readCommand_SetCurrentWindow(Parcel parcel) {
		Log.v(TAG, "readCommand_SetCurrentWindow");
		int windowID = parcel.readInt();
		SetCurrentWindow dataSetCurWin = new SetCurrentWindow(windowID);
		mSetCurWin.set(mIndex, dataSetCurWin);
	}

	/**
	 * windowMap is stored as read; no bits are decoded here. The delete, display, hide and toggle
	 * readers below follow the same pattern.
	 */
	private void readCommand_ClearWindows(Parcel parcel) {
		Log.v(TAG, "readCommand_ClearWindows");
		int windowMap = parcel.readInt();
		ClearWindows dataClearWins = new ClearWindows(windowMap);
		mClearWins.set(mIndex, dataClearWins);
	}

	/**
	 * Reads thirteen ints in constructor order, so the parcel must place them exactly in this
	 * sequence after the key.
	 */
	private void readCommand_DefineWindow(Parcel parcel) {
		Log.v(TAG, "readCommand_DefineWindow");
		int windowID = parcel.readInt();
		int priority = parcel.readInt();
		int anchorPoint = parcel.readInt();
		int relativePosition = parcel.readInt();
		int anchorVertical = parcel.readInt();
		int anchorHorizontal = parcel.readInt();
		int rowCount = parcel.readInt();
		int columnCount = parcel.readInt();
		int rowLock = parcel.readInt();
		int columnLock = parcel.readInt();
		int visible = parcel.readInt();
		int windowStyleID = parcel.readInt();
		int penStyleID = parcel.readInt();
		DefineWindow dataDefineWin = new DefineWindow(windowID, priority,
				anchorPoint, relativePosition, anchorVertical,
				anchorHorizontal, rowCount, columnCount, rowLock, columnLock,
				visible, windowStyleID, penStyleID);
		mDefineWin.set(mIndex, dataDefineWin);
	}

	private void readCommand_DeleteWindows(Parcel parcel) {
		Log.v(TAG, "readCommand_DeleteWindows");
		int windowMap = parcel.readInt();
		DeleteWindows dataDelWins = new DeleteWindows(windowMap);
		mDelWins.set(mIndex, dataDelWins);
	}

	private void readCommand_DisplayWindows(Parcel parcel) {
		Log.v(TAG, "readCommand_DisplayWindows");
		int windowMap = parcel.readInt();
		DisplayWindows dataDisplayWins = new DisplayWindows(windowMap);
		mDisplayWins.set(mIndex, dataDisplayWins);
	}

	private void readCommand_HideWindows(Parcel parcel) {
		Log.v(TAG, "readCommand_HideWindows");
		int windowMap = parcel.readInt();
		HideWindows dataHideWins = new HideWindows(windowMap);
		mHideWins.set(mIndex, dataHideWins);
	}

	private void readCommand_ToggleWindows(Parcel parcel) {
		Log.v(TAG, "readCommand_ToggleWindows");
		int windowMap = parcel.readInt();
		ToggleWindows dataToggleWins = new ToggleWindows(windowMap);
		mToggleWins.set(mIndex, dataToggleWins);
	}

	/**
	 * Reads eleven ints in constructor order.
	 */
	private void readCommand_SetWindowAttribute(Parcel parcel) {
		Log.v(TAG, "readCommand_SetWindowAttribute");
		int justify = parcel.readInt();
		int printDirection = parcel.readInt();
		int scrollDirection = parcel.readInt();
		int wordRap = parcel.readInt();
		int displayEffect = parcel.readInt();
		int effectDirection = parcel.readInt();
		int effectSpeed = parcel.readInt();
		int fillColor = parcel.readInt();
		int fillOpacity = parcel.readInt();
		int borderType = parcel.readInt();
		int borderColor = parcel.readInt();
		SetWindowAttribute dataSetWinAttribute = new SetWindowAttribute(
				justify, printDirection, scrollDirection, wordRap,
				displayEffect, effectDirection, effectSpeed, fillColor,
				fillOpacity, borderType, borderColor);
		mSetWinAttribute.set(mIndex, dataSetWinAttribute);
	}

	/**
	 * Reads seven ints in constructor order.
	 */
	private void readCommand_SetPenAttribute(Parcel parcel) {
		Log.v(TAG, "readCommand_SetPenAttribute");
		int penSize = parcel.readInt();
		int font = parcel.readInt();
		int textTag = parcel.readInt();
		int offSet = parcel.readInt();
		int italics = parcel.readInt();
		int underline = parcel.readInt();
		int edgeType = parcel.readInt();
		SetPenAttribute dataSetPenAttribute = new SetPenAttribute(penSize,
				font, textTag, offSet, italics, underline, edgeType);
		mSetPenAttribute.set(mIndex, dataSetPenAttribute);
	}

	/**
	 * Reads five ints in constructor order.
	 */
	private void readCommand_SetPenColor(Parcel parcel) {
		Log.v(TAG, "readCommand_SetPenColor");
		int fgColor = parcel.readInt();
		int fgOpacity = parcel.readInt();
		int bgColor = parcel.readInt();
		int bgOpacity = parcel.readInt();
		int egdeColor = parcel.readInt();
		SetPenColor dataSetPenColor = new SetPenColor(fgColor, fgOpacity,
				bgColor, bgOpacity, egdeColor);
		mSetPenColor.set(mIndex, dataSetPenColor);
	}

	/**
	 * Reads two ints, row then column.
	 */
	private void readCommand_SetPenLocation(Parcel parcel) {
		Log.v(TAG, "readCommand_SetPenLocation");
		int row = parcel.readInt();
		int column = parcel.readInt();
		SetPenLocation dataSetPenLocation = new SetPenLocation(row, column);
		mSetPenLocation.set(mIndex, dataSetPenLocation);
	}

	/**
	 * The only command in the 221 to 223 group that reads a value from the parcel.
	 */
	private void readCommand_Delay(Parcel parcel) {
		Log.v(TAG, "readCommand_Delay");
		int delay = parcel.readInt();
		Delay dataDelay = new Delay(delay);
		mDelay.set(mIndex, dataDelay);
	}

	/**
	 * Parameterless; marks presence with 1.
	 */
	private void readCommand_DelayCancel() {
		Log.v(TAG, "readCommand_DelayCancel");
		int delayCancel = 1;
		DelayCancel dataDelayCancel = new DelayCancel(delayCancel);
		mDelayCancel.set(mIndex, dataDelayCancel);
	}

	private void readCommand_Reset() {
		Log.v(TAG, "readCommand_Reset");
		int reset = 1;
		Reset dataReset = new Reset(reset);
		mReset.set(mIndex, dataReset);
	}

	private void readCommand_HorizontalCarriageReturn() {
		Log.v(TAG, "readCommand_HorizontalCarriageReturn");
		int hcr = 1;
		HorizontalCarriageReturn dataHCR = new HorizontalCarriageReturn(hcr);
		mHorizontalCarriageReturn.set(mIndex, dataHCR);
	}

	private void readCommand_FormFeed() {
		Log.v(TAG, "readCommand_FormFeed");
		int formfeed = 1;
		FormFeed dataFF = new FormFeed(formfeed);
		mFormFeed.set(mIndex, dataFF);
	}

	/**
	 * Accepts 1..232 and 301..402. For example, 250 fails both ranges and 301 passes the second.
	 * Keys inside a range without a defined constant, such as 150, still pass.
	 */
	private boolean isValidKey(int key) {
		Log.i(TAG, "isValidKey");
		if (key < FIRST_PUBLIC_KEY || key > LAST_PUBLIC_KEY) {
			if (key < FIRST_PRIVATE_KEY || key > LAST_PRIVATE_KEY) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Combines the range check with the map lookup, so an out-of-range key gives false instead of
	 * the exception getObject throws.
	 */
	private boolean containsKey(int key) {
		Log.i(TAG, "containsKey");
		return isValidKey(key) && mKeyObjectMap.containsKey(key);
	}

	/**
	 * Live key view of mKeyObjectMap, typed as a raw Set of Integer keys.
	 */
	public Set keySet() {
		Log.i(TAG, "keySet");
		return mKeyObjectMap.keySet();
	}

	/**
	 * Returns the TimedTextEx the advice attached to obj, or null when none was stored, such as
	 * before any parseParcel run on obj.
	 */
	public static TimedTextEx getInstance(TimedText obj) {
		return MethodOverride.ajc$interFieldGetDispatch$android_media_TimedTextEx$MethodOverride$android_media_TimedText$mTimedText(obj);
	}

	/**
	 * Singleton aspect around TimedText.parseParcel. Its static methods read and write the
	 * per-TimedText TimedTextEx, and aspectOf and hasAspect report whether the singleton exists.
	 */
	@Aspect
	@ajcPrivileged
	public static class MethodOverride {
		// The inter-type field TimedText.mTimedText, held here since android-all is not woven.
		private static final java.util.Map<TimedText, TimedTextEx> ajc$mTimedText = new java.util.WeakHashMap<>();

		/**
		 * No initial value is set: a missing map entry already reads as null.
		 */
		public static void ajc$interFieldInit$android_media_TimedTextEx$MethodOverride$android_media_TimedText$mTimedText(TimedText obj){}
		/**
		 * WeakHashMap is not thread-safe, so reads and writes lock the map itself.
		 */
		public static TimedTextEx ajc$interFieldGetDispatch$android_media_TimedTextEx$MethodOverride$android_media_TimedText$mTimedText(TimedText obj){
			synchronized (ajc$mTimedText) {
				return ajc$mTimedText.get(obj);
			}
		}
		/**
		 * Replaces any earlier entry for obj. The weak key lets the entry go once obj is no longer
		 * strongly reachable.
		 */
		public static void ajc$interFieldSetDispatch$android_media_TimedTextEx$MethodOverride$android_media_TimedText$mTimedText(TimedText obj, TimedTextEx ex){
			synchronized (ajc$mTimedText) {
				ajc$mTimedText.put(obj, ex);
			}
		}

		/**
		 * Set once during static init; stays null if ajc$postClinit threw.
		 */
		public static MethodOverride ajc$perSingletonInstance;
		private static Throwable ajc$initFailureCause;

		static {
			// Catching here keeps a failed construction from failing class loading; the cause is
			// kept for aspectOf to report.
			try {
				ajc$postClinit();
			} catch (Throwable th) {
				ajc$initFailureCause = th;
			}
		}

		private static void ajc$postClinit() {
			ajc$perSingletonInstance = new MethodOverride();
		}

		/**
		 * Runs instead of TimedText.parseParcel. It attaches a fresh TimedTextEx first, so
		 * getInstance finds one even when the platform parse succeeds, then proceeds. A true
		 * result is returned as is; on false the extension reparses the parcel and its result
		 * becomes parseParcel's result.
		 */
		@Around(value = "(this(obj) && (args(parcel) && execution(private boolean TimedText.parseParcel(Parcel))))", argNames = "obj,parcel,ajc$aroundClosure")
		public boolean ajc$around$android_media_TimedTextEx$MethodOverride$1$882baed(TimedText obj, Parcel parcel, AroundClosure ajc$aroundClosure) {
			try {
				ajc$interFieldSetDispatch$android_media_TimedTextEx$MethodOverride$android_media_TimedText$mTimedText(obj, new TimedTextEx(parcel));

				// Runs the wrapped parseParcel with the same obj and parcel.
				boolean result = ajc$around$android_media_TimedTextEx$MethodOverride$1$882baedproceed(obj, parcel,	ajc$aroundClosure);
				if(result == true) {
					return result;
				}
				// Fetches the extension stored above; parseParcelEx rewinds the parcel itself.
				return ajc$inlineAccessMethod$android_media_TimedTextEx$MethodOverride$android_media_TimedTextEx$parseParcelEx(
						ajc$interFieldGetDispatch$android_media_TimedTextEx$MethodOverride$android_media_TimedText$mTimedText(obj), parcel);
			} catch (Throwable th) {
				// Any throwable, checked or not, leaves the advice unchanged.
				throw rethrow$(th);
			}
		}
		static boolean ajc$around$android_media_TimedTextEx$MethodOverride$1$882baedproceed(TimedText timedText, Parcel parcel, AroundClosure ajc$aroundClosure) throws Throwable {
			// The closure returns a boxed Boolean, which Conversions.booleanValue unboxes.
			return Conversions.booleanValue(ajc$aroundClosure.run(new Object[]{timedText, parcel}));
		}

		/**
		 * Throws NoAspectBoundException carrying the static-init failure when the singleton was
		 * not created.
		 */
		public static MethodOverride aspectOf() {
			if(ajc$perSingletonInstance == null) {
				throw new NoAspectBoundException("android_media_TimedTextEx$MethodOverride", ajc$initFailureCause);
			} else {
				return ajc$perSingletonInstance;
			}
		}

		public static boolean hasAspect(){
			if(ajc$perSingletonInstance != null){
				return true;
			} else return false;
		}

		/**
		 * Lets the static advice call the protected parseParcelEx on a given instance.
		 */
		public static boolean ajc$inlineAccessMethod$android_media_TimedTextEx$MethodOverride$android_media_TimedTextEx$parseParcelEx(TimedTextEx ex, Parcel parcel) {
			return ex.parseParcelEx(parcel);
		}

		// Rethrows any throwable unchanged without declaring it
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
			// The cast to T is erased, so nothing is checked at run time. The RuntimeException
			// return type lets callers write throw rethrow$(th) so the compiler sees the path end.
			throw (T) thrown;
		}
	}
}
