/*
 * Pull-parses the Creatives and Extensions sections of a VAST document into lists of objects. Both
 * static methods start on the section's start tag and visit each child start tag. They build
 * objects for the tags they know, hand any other tag to skip, and check the closing tag before
 * returning, which leaves the parser on the section's end tag. A Creative holds a Linear or
 * CompanionAds element, and a Linear is filled piece by piece with its duration, media files,
 * video clicks and tracking events. An Extension is kept only when its type attribute selects a
 * known kind.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VastCreativesParser extends VastTag {

    public ArrayList<VastCreative> creatives;
    public ArrayList<VastExtension> extensions;
    public ArrayList<String> trackingUrls;
    public ArrayList<String> errorUrls;

    public static ArrayList<VastCreative> parseCreatives(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // The parser must already be on a Creatives start tag, or require throws
        // XmlPullParserException. The same check guards each nested element below.
        xmlPullParser.require(XmlPullParser.START_TAG, null, "Creatives");
        ArrayList<VastCreative> creatives = new ArrayList<>();
        // The loop ends at the first END_TAG that next returns. Every child must therefore be
        // consumed through its own end tag, or an inner end tag would end the section early.
        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
            // Text between child elements is passed over without being read.
            if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = xmlPullParser.getName();
            if (isTag(name, "Creative")) {
                VastCreative creative = new VastCreative();
                // parse is called while the parser is on the Creative start tag. The require after
                // it throws unless the parser is still there before the children are walked.
                creative.parse(xmlPullParser);
                xmlPullParser.require(XmlPullParser.START_TAG, null, "Creative");
                while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                    if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String tagName = xmlPullParser.getName();
                    if (isTag(tagName, "Linear")) {
                        VastLinear linear = new VastLinear();
                        linear.parse(xmlPullParser);
                        xmlPullParser.require(XmlPullParser.START_TAG, null, "Linear");
                        parseFloat(linear.getAttribute("skipoffset"));
                        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                            if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                                continue;
                            }
                            String tagName1 = xmlPullParser.getName();
                            if (isTag(tagName1, "Duration")) {
                                // Only values above -1 are stored, so a duration of -1 or lower
                                // keeps whatever linear.duration held before.
                                float duration = parseFloat(readText(xmlPullParser));
                                if (duration > -1) {
                                    linear.duration = duration;
                                }
                            } else if (isTag(tagName1, "MediaFiles")) {
                                xmlPullParser.require(XmlPullParser.START_TAG, null, "MediaFiles");
                                ArrayList<VastMediaFile> mediaFiles = new ArrayList<>();
                                while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                                    if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                                        continue;
                                    }
                                    if (isTag(xmlPullParser.getName(), "MediaFile")) {
                                        VastMediaFile mediaFile = new VastMediaFile();
                                        mediaFile.parse(xmlPullParser);

                                        String mimeType = mediaFile.getAttribute("type");
                                        String width = mediaFile.getAttribute("width");
                                        String height = mediaFile.getAttribute("height");
                                        // A media file missing its type, width, height or body
                                        // text is logged and dropped. Valid files are kept in
                                        // document order.
                                        if (TextUtils.isEmpty(mimeType) || TextUtils.isEmpty(width) || TextUtils.isEmpty(height) || TextUtils.isEmpty(mediaFile.text)) {
                                            AdLog.log("VastXmlTag", "MediaFile: is not valid. Skipping it.");
                                            skip(xmlPullParser);
                                        } else {
                                            mediaFiles.add(mediaFile);
                                        }
                                    } else {
                                        skip(xmlPullParser);
                                    }
                                }
                                xmlPullParser.require(XmlPullParser.END_TAG, null, "MediaFiles");
                                // The list is set even when no file survives, so linear.mediaFiles
                                // becomes empty rather than null. A second MediaFiles block
                                // replaces the first.
                                linear.mediaFiles = mediaFiles;
                            } else if (isTag(tagName1, "VideoClicks")) {
                                VastVideoClicks videoClicks = new VastVideoClicks();
                                videoClicks.parse(xmlPullParser);
                                xmlPullParser.require(XmlPullParser.START_TAG, null, "VideoClicks");
                                while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                                    if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                                        continue;
                                    }
                                    String tagName2 = xmlPullParser.getName();
                                    if (isTag(tagName2, "ClickThrough")) {
                                        // A later ClickThrough overwrites an earlier one.
                                        videoClicks.clickThrough = readText(xmlPullParser);
                                    } else if (isTag(tagName2, "ClickTracking")) {
                                        String url = readText(xmlPullParser);
                                        if (!TextUtils.isEmpty(url)) {
                                            // The list is created on the first non-empty URL, so
                                            // clickTrackings stays null when every ClickTracking
                                            // is empty or absent. Empty URLs are never added.
                                            ArrayList<String> list = videoClicks.clickTrackings;
                                            if (list == null) {
                                                list = new ArrayList<>();
                                                videoClicks.clickTrackings = list;
                                            }
                                            list.add(url);
                                        }
                                    } else if (isTag(tagName2, "CustomClick")) {
                                        String url = readText(xmlPullParser);
                                        if (!TextUtils.isEmpty(url)) {
                                            // The same lazy creation as for click trackings:
                                            // customClicks stays null until a non-empty URL
                                            // arrives.
                                            ArrayList<String> list = videoClicks.customClicks;
                                            if (list == null) {
                                                list = new ArrayList<>();
                                                videoClicks.customClicks = list;
                                            }
                                            list.add(url);
                                        }
                                    } else {
                                        skip(xmlPullParser);
                                    }
                                }
                                xmlPullParser.require(XmlPullParser.END_TAG, null, "VideoClicks");
                                linear.videoClicks = videoClicks;
                            } else if (isTag(tagName1, "AdParameters")) {
                                // The AdParameters text is read but not kept.
                                readText(xmlPullParser);
                            } else if (isTag(tagName1, "TrackingEvents")) {
                                // The tracking-events object reads its element from the parser in
                                // its constructor. Only its urls list is stored on the linear.
                                VastTrackingEvents vastTrackingEvents = new VastTrackingEvents(xmlPullParser);
                                linear.trackingEvents = vastTrackingEvents.urls;
                            } else {
                                skip(xmlPullParser);
                            }
                        }
                        xmlPullParser.require(XmlPullParser.END_TAG, null, "Linear");
                        // The content is replaced on each Linear or CompanionAds child, so a
                        // creative that holds both keeps the one that came last.
                        creative.content = linear;
                    } else if (isTag(tagName, "CompanionAds")) {
                        creative.content = new VastCompanionAds(xmlPullParser);
                    } else {
                        skip(xmlPullParser);
                    }
                }
                xmlPullParser.require(XmlPullParser.END_TAG, null, "Creative");
                // A creative is added only after its end tag passes the check, so a malformed one
                // throws instead of being added half-filled.
                creatives.add(creative);
            } else {
                // Any other child of Creatives is skipped, so the loop resumes after it.
                skip(xmlPullParser);
            }
        }
        xmlPullParser.require(XmlPullParser.END_TAG, null, "Creatives");
        return creatives;
    }

    public static ArrayList<VastExtension> parseExtensions(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // The parser must be on an Extensions start tag, or require throws.
        xmlPullParser.require(XmlPullParser.START_TAG, null, "Extensions");
        ArrayList<VastExtension> extensions = new ArrayList<>();
        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
            if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (isTag(xmlPullParser.getName(), "Extension")) {
                xmlPullParser.require(XmlPullParser.START_TAG, null, "Extension");
                VastExtension extension = new VastExtension();
                extension.parse(xmlPullParser);

                // The type attribute chooses how the body is read. Any other type is skipped and
                // leaves ext null.
                String type = extension.getAttribute("type");
                VastExtension ext = null;
                if (isTag(type, "appodeal")) {
                    ext = new AppodealExtension(xmlPullParser);
                } else if (isTag(type, "AdVerifications")) {
                    // The body is scanned for a nested AdVerifications tag. If several appear the
                    // last one wins, and if none appears ext stays null.
                    while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                        if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                            continue;
                        }
                        if (isTag(xmlPullParser.getName(), "AdVerifications")) {
                            ext = new AdVerificationsExtension(xmlPullParser);
                        } else {
                            skip(xmlPullParser);
                        }
                    }
                } else {
                    skip(xmlPullParser);
                }

                // Extensions with an unknown type, or with no AdVerifications child, pass this
                // check but are not added.
                xmlPullParser.require(XmlPullParser.END_TAG, null, "Extension");
                if (ext != null) {
                    extensions.add(ext);
                }
            } else {
                skip(xmlPullParser);
            }
        }
        xmlPullParser.require(XmlPullParser.END_TAG, null, "Extensions");
        return extensions;
    }
}
