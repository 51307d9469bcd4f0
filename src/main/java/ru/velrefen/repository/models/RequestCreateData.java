/*
 * Mutable holder for a request being created. It keeps subject, description, attached photos,
 * dynamic fields, the ids of service, tenant and item, a product count, contact person details and
 * a slot reservation. The service, tenant and item ids, the product count and the contact details
 * have setters but no getters in this class.
 */
package ru.velrefen.repository.models;

import java.util.List;

public class RequestCreateData {
    private String subject;
    private String description;
    /**
     * Boxed Long, so it stays null until set, unlike a primitive.
     */
    private Long id;
    private List<AttachedFile> attachedPhotoFiles;
    private List<NewDynamicField> dynamicFields;
    private Long serviceId;
    private Long tenantId;
    private Long itemId;
    /**
     * Primitive int, so it reads as 0 until set, while the Long ids start as null.
     */
    private int serviceProductCount;
    private String priority;

    private String contactPersonName;
    private String contactPersonPhone;
    private DateRequest slotReservationForm;

    public String getSubject() {
        return subject;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public List<AttachedFile> getAttachedPhotoFiles() {
        return attachedPhotoFiles;
    }

    public void setAttachedPhotoFiles(final List<AttachedFile> attachedPhotoFiles) {
        this.attachedPhotoFiles = attachedPhotoFiles;
    }

    public List<NewDynamicField> getDynamicFields() {
        return dynamicFields;
    }

    public void setDynamicFields(final List<NewDynamicField> dynamicFields) {
        this.dynamicFields = dynamicFields;
    }

    public void setServiceId(final Long serviceId) {
        this.serviceId = serviceId;
    }

    public void setTenantId(final Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setItemId(final Long itemId) {
        this.itemId = itemId;
    }

    public void setServiceProductCount(final int serviceProductCount) {
        this.serviceProductCount = serviceProductCount;
    }

    public void setContactPersonName(final String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public void setContactPersonPhone(final String contactPersonPhone) {
        this.contactPersonPhone = contactPersonPhone;
    }

    public void setSlotReservationForm(final DateRequest slotReservationForm) {
        this.slotReservationForm = slotReservationForm;
    }

    /**
     * Returns what setSlotReservationForm stored; only the getter name differs from the field
     * name.
     */
    public DateRequest getReservationDateTime() {
        return slotReservationForm;
    }
}
