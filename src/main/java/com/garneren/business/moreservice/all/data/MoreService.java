package com.garneren.business.moreservice.all.data;

import java.util.List;

/**
 * The all-services catalogue from the config centre: sections, each with a header and items.
 */
public class MoreService {
    public List<ServiceSection> sections;

    public static class ServiceSection {
        public String type;
        public SectionHeader header;
        public List<MoreServiceItem> items;
    }

    public static class SectionHeader {
        public String title;
        public String eventId;
    }
}
