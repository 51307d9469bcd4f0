/*
 * Checks the data models' URL, image and debt rules, and that each survives a trip through a
 * Parcel or comes back from JSON with its fields intact. travel writes an item and reads it back
 * through its creator, the same path a Parcelable takes as an intent extra.
 */
package ru.velrefen.repository.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;

import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.retrofit.ServerTest;

public class ModelsTravelTest extends ServerTest {
    private static final Gson GSON = LocalRepository.GSON;

    private static <T extends Parcelable> T travel(T item, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // The position must be set back to 0 before reading, because writing leaves it at the end.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void attachmentUrlsFallBackToEndpointAndHash() {
        // Attachments without a URL of their own build one from the endpoint's public comment
        // image path and their hash.
        String images = server.getUrl() + "/api/images/public_comments/";
        AttachedFile file = GSON.fromJson("{\"fileHash\": \"h1\", \"name\": \"scan.pdf\"}", AttachedFile.class);
        // A non-image adds its name as a fileName query, while its preview URL is the bare hash.
        assertEquals(images + "h1?fileName=scan.pdf", file.getUrl());
        assertEquals(images + "h1", file.getPreviewUrl());
        file.setImage(true);
        // Marking it as an image changes the URL to the hash with an origin_ prefix.
        assertEquals(images + "origin_h1", file.getUrl());
        file.setUrl("https://files/1");
        // A URL that was set explicitly wins over both derived forms.
        assertEquals("https://files/1", file.getUrl());

        // The uploaded flag, URL and name come from the HashAttachment. The upper-case .PNG name
        // still counts as an image, and the hash feeds the preview URL.
        AttachedFile uploaded = new AttachedFile(GSON.fromJson("{\"url\": \"https://files/2\", \"hash\": \"h2\", \"name\": \"plan.PNG\"}", HashAttachment.class));
        assertTrue(uploaded.isUploaded());
        assertEquals("https://files/2", uploaded.getUrl());
        assertEquals("plan.PNG", uploaded.getName());
        assertTrue(uploaded.isImage());
        assertEquals(images + "h2", uploaded.getPreviewUrl());
        // The hash survives parceling, since the preview URL rebuilt from it stays the same.
        assertEquals(images + "h2", travel(uploaded, AttachedFile.CREATOR).getPreviewUrl());
    }

    @Test
    public void imageRules() {
        AttachedFile file = new AttachedFile(Uri.parse("file:///sdcard/photo.jpg"));
        // For local Uris, a .jpg path is neither a file nor an image, while a .pdf path and an
        // empty attachment count as files.
        assertFalse(file.isFile());
        assertFalse(file.isImage());
        // isImage with a name accepts "notjpg" even though it has no dot, and rejects "scan.pdf"
        // and null without throwing.
        assertTrue(file.isImage("notjpg"));
        assertFalse(file.isImage("scan.pdf"));
        assertFalse(file.isImage(null));
        assertTrue(new AttachedFile(Uri.parse("file:///sdcard/scan.pdf")).isFile());
        assertTrue(new AttachedFile().isFile());
    }

    @Test
    public void attachmentTravelsWithOrWithoutDynamicFieldId() {
        AttachedFile file = GSON.fromJson("{\"id\": 4, \"name\": \"a.png\", \"image\": true, \"requestId\": 9, \"uploaded\": true}", AttachedFile.class);
        AttachedFile back = travel(file, AttachedFile.CREATOR);
        // No dynamic field id was set, so it comes back null rather than 0. The id, the request id
        // and the uploaded flag all travel.
        assertNull(back.getObjectDynamicFieldId());
        assertEquals(4, back.getId());
        assertEquals(9, back.getRequestId());
        assertTrue(back.isUploaded());
        file.setObjectDynamicFieldId(77L);
        file.setFromCache(true);
        back = travel(file, AttachedFile.CREATOR);
        // Once set, the dynamic field id and the cache flag travel as well.
        assertEquals(Long.valueOf(77), back.getObjectDynamicFieldId());
        assertTrue(back.isFromCache());
        assertEquals("a.png", back.getName());
    }

    @Test
    public void draftsKeepPhotosAndSlot() {
        Review review = new Review();
        // A new review's comment is an empty string, not null.
        assertEquals("", review.getComment());
        AttachedFile first = new AttachedFile();
        // Removing a photo that was never added is allowed. The later removal takes out only that
        // photo, leaving one of the two.
        review.removePhoto(first);
        review.addPhoto(first);
        review.addPhoto(new AttachedFile());
        review.removePhoto(first);
        assertEquals(1, review.getAttachedPhotoFiles().size());

        RequestCreateData data = new RequestCreateData();
        DateRequest slot = new DateRequest();
        data.setSlotReservationForm(slot);
        // The slot form and the reservation date time are one object, so reading one returns what
        // was set on the other.
        assertSame(slot, data.getReservationDateTime());
    }

    @Test
    public void accountDebtsAndDebtorFlagTravel() {
        SummaryAccountsStatus status = GSON.fromJson("{\"total\": {\"paid\": false}, \"utilities\": {\"paid\": true}}", SummaryAccountsStatus.class);
        // Having any account makes the status available. An unpaid total counts as a debt, paid
        // utilities do not, and a missing repair account is no debt.
        assertTrue(status.isAvailable());
        assertTrue(status.hasTotalDebt());
        assertFalse(status.hasUtilitiesDebt());
        assertFalse(status.hasRepairDebt());
        // addInfoDebtor marks the accounts that are present, as the JSON of total and utilities
        // shows after travel. Repair stays null.
        status.addInfoDebtor(true);
        SummaryAccountsStatus back = travel(status, SummaryAccountsStatus.CREATOR);
        assertNull(back.getRepair());
        assertEquals("{\"paid\":false,\"isDebtor\":true}", GSON.toJson(back.getTotal()));
        assertEquals("{\"paid\":true,\"isDebtor\":true}", GSON.toJson(back.getUtilities()));
        // With no accounts at all, the status is not available.
        assertFalse(new SummaryAccountsStatus().isAvailable());
    }

    @Test
    public void taxNamesWithFallbacks() {
        assertEquals(TaxType.TEN_PERCENT, TaxType.getTaxTypeByName("TEN_PERCENT"));
        // Names are matched case-sensitively. An unknown name gives NONE for tax types and
        // UNDEFINED for taxation systems.
        assertEquals(TaxType.NONE, TaxType.getTaxTypeByName("ten_percent"));
        assertEquals(TaxationSystem.STS_EXPENSE, TaxationSystem.getTaxSysByName("STS_EXPENSE"));
        assertEquals(TaxationSystem.UNDEFINED, TaxationSystem.getTaxSysByName("OSN"));
    }

    @Test
    public void modelsTravelThroughParcelAndJson() {
        ServiceParent parent = travel(GSON.fromJson("{\"id\": 3, \"name\": \"Двор\"}", ServiceParent.class), ServiceParent.CREATOR);
        assertEquals(3, parent.getId());
        assertEquals("Двор", parent.getName());

        // RequestsNotification is built straight from this hand-written parcel. SumCorrectness is
        // then read from the same parcel at its current position, and each result goes through
        // travel again.
        Parcel parcel = Parcel.obtain();
        parcel.writeByte((byte) 1);
        parcel.writeInt(4);
        parcel.writeByte((byte) 2);
        parcel.setDataPosition(0);
        RequestsNotification notification = travel(RequestsNotification.CREATOR.createFromParcel(parcel), RequestsNotification.CREATOR);
        assertTrue(notification.isSolved());
        assertEquals(4, notification.getCount());
        assertTrue(travel(SumCorrectness.CREATOR.createFromParcel(parcel), SumCorrectness.CREATOR).isSumCorrect());

        assertEquals("Житель", GSON.fromJson("{\"id\": 1, \"name\": \"Житель\"}", Role.class).getName());
        // TicketRateInfoBody serializes its flag under the key "value".
        assertEquals("{\"value\":true}", GSON.toJson(new TicketRateInfoBody(true)));
    }
}
