package com.google.firebase.icing;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int allowShortcuts = 2130968619;
        public static final int contentProviderUri = 2130968784;
        public static final int corpusId = 2130968799;
        public static final int corpusVersion = 2130968800;
        public static final int defaultIntentAction = 2130968813;
        public static final int defaultIntentActivity = 2130968814;
        public static final int defaultIntentData = 2130968815;
        public static final int documentMaxAgeSecs = 2130968826;
        public static final int featureType = 2130968885;
        public static final int indexPrefixes = 2130968938;
        public static final int inputEnabled = 2130968940;
        public static final int noIndex = 2130969053;
        public static final int paramName = 2130969067;
        public static final int paramValue = 2130969068;
        public static final int perAccountTemplate = 2130969074;
        public static final int schemaOrgProperty = 2130969102;
        public static final int schemaOrgType = 2130969103;
        public static final int searchEnabled = 2130969108;
        public static final int searchLabel = 2130969111;
        public static final int sectionContent = 2130969115;
        public static final int sectionFormat = 2130969116;
        public static final int sectionId = 2130969117;
        public static final int sectionType = 2130969118;
        public static final int sectionWeight = 2130969119;
        public static final int semanticallySearchable = 2130969124;
        public static final int settingsDescription = 2130969125;
        public static final int sourceClass = 2130969145;
        public static final int subsectionSeparator = 2130969175;
        public static final int toAddressesSection = 2130969274;
        public static final int trimmable = 2130969290;
        public static final int userInputSection = 2130969294;
        public static final int userInputTag = 2130969295;
        public static final int userInputValue = 2130969296;

        private attr() {
        }
    }

    public static final class id {
        public static final int contact = 2131362163;
        public static final int date = 2131362187;
        public static final int demote_common_words = 2131362197;
        public static final int demote_rfc822_hostnames = 2131362198;
        public static final int email = 2131362231;
        public static final int html = 2131362299;
        public static final int icon_uri = 2131362303;
        public static final int index_entity_types = 2131362306;
        public static final int instant_message = 2131362313;
        public static final int intent_action = 2131362314;
        public static final int intent_activity = 2131362315;
        public static final int intent_data = 2131362316;
        public static final int intent_data_id = 2131362317;
        public static final int intent_extra_data = 2131362318;
        public static final int large_icon_uri = 2131362331;
        public static final int match_global_nicknames = 2131362416;
        public static final int omnibox_title_section = 2131362517;
        public static final int omnibox_url_section = 2131362518;
        public static final int plain = 2131362532;
        public static final int rfc822 = 2131362565;
        public static final int text1 = 2131362750;
        public static final int text2 = 2131362751;
        public static final int thing_proto = 2131362814;
        public static final int url = 2131362917;

        private id() {
        }
    }

    public static final class styleable {
        public static final int Corpus_contentProviderUri = 0;
        public static final int Corpus_corpusId = 1;
        public static final int Corpus_corpusVersion = 2;
        public static final int Corpus_documentMaxAgeSecs = 3;
        public static final int Corpus_perAccountTemplate = 4;
        public static final int Corpus_schemaOrgType = 5;
        public static final int Corpus_semanticallySearchable = 6;
        public static final int Corpus_trimmable = 7;
        public static final int FeatureParam_paramName = 0;
        public static final int FeatureParam_paramValue = 1;
        public static final int GlobalSearchCorpus_allowShortcuts = 0;
        public static final int GlobalSearchSection_sectionContent = 0;
        public static final int GlobalSearchSection_sectionType = 1;
        public static final int GlobalSearch_defaultIntentAction = 0;
        public static final int GlobalSearch_defaultIntentActivity = 1;
        public static final int GlobalSearch_defaultIntentData = 2;
        public static final int GlobalSearch_searchEnabled = 3;
        public static final int GlobalSearch_searchLabel = 4;
        public static final int GlobalSearch_settingsDescription = 5;
        public static final int IMECorpus_inputEnabled = 0;
        public static final int IMECorpus_sourceClass = 1;
        public static final int IMECorpus_toAddressesSection = 2;
        public static final int IMECorpus_userInputSection = 3;
        public static final int IMECorpus_userInputTag = 4;
        public static final int IMECorpus_userInputValue = 5;
        public static final int SectionFeature_featureType = 0;
        public static final int Section_indexPrefixes = 0;
        public static final int Section_noIndex = 1;
        public static final int Section_schemaOrgProperty = 2;
        public static final int Section_sectionFormat = 3;
        public static final int Section_sectionId = 4;
        public static final int Section_sectionWeight = 5;
        public static final int Section_subsectionSeparator = 6;
        public static final int[] AppDataSearch = new int[0];
        public static final int[] Corpus = new int[]{2130968784, 2130968799, 2130968800, 2130968826, 2130969074,
                2130969103, 2130969124, 2130969290};
        public static final int[] FeatureParam = new int[]{2130969067, 2130969068};
        public static final int[] GlobalSearch = new int[]{2130968813, 2130968814, 2130968815, 2130969108, 2130969111,
                2130969125};
        public static final int[] GlobalSearchCorpus = new int[]{2130968619};
        public static final int[] GlobalSearchSection = new int[]{2130969115, 2130969118};
        public static final int[] IMECorpus = new int[]{2130968940, 2130969145, 2130969274, 2130969294, 2130969295,
                2130969296};
        public static final int[] Section = new int[]{2130968938, 2130969053, 2130969102, 2130969116, 2130969117,
                2130969119, 2130969175};
        public static final int[] SectionFeature = new int[]{2130968885};

        private styleable() {
        }
    }
}
