/*
 * Reads one pack's JSON description into its Pack. Pack-wide options come from the "config"
 * object, and each entry of the "cards" array becomes one Card with its flags, disabled modes,
 * translations, audio, notes and image data. getFilePath names the local file and its remote copy,
 * and parse fills the pack from the parsed object; both override JsonLoader hooks. Cards are added
 * to the same _pack in array order. A JSONException on a required field stops the whole parse with
 * a RuntimeException.
 */
package mobi.selvito.resources;

import java.util.List;

import mobi.selvito.D;
import mobi.selvito.domain.AppMode;
import mobi.selvito.domain.Card;
import mobi.selvito.domain.ConfigTypes;
import mobi.selvito.domain.LocalisedEntry;
import mobi.selvito.domain.Locality;
import mobi.selvito.domain.Pack;
import mobi.selvito.domain.ResourceItem;
import mobi.selvito.domain.WordType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackJsonLoader extends JsonLoader {


    private Pack _pack;

    public PackJsonLoader(Pack pack) {
        _pack = pack;
    }

    @Override
    ResourceItem getFilePath() {
        // The remote URL appends the whole local path to a fixed base, so the server tree mirrors
        // the local packs layout.
        return
                new ResourceItem(getPackFilePath(),
                        "https://storage.example/content/" + getPackFilePath());
    }

    private String getPackFilePath() {
        String packFilePath;
        // With per-language files, the name gets the lowercased target language: pack id fruits
        // with language EN gives the packs dir plus fruits_en.json. Otherwise there is one file
        // per pack, placed under a prefix taken from the app state.
        if (D.getAppDefinition().isSepareteLanguagePackagesFiles()) {

            String targetLanguage = D.getSettings().getTargetLocality().getLanguage().toLowerCase();
            System.out.println("load pack with " + _pack.getId() + "_" + targetLanguage);
            packFilePath = PathUtils.getPacksDir() + _pack.getId() + "_" + targetLanguage + ".json";
        } else {

            String prefixPath = D.getAppState().getPathPrefixForCurrentPacksLocations();

            packFilePath = PathUtils.getPacksDir() + prefixPath + _pack.getId() + ".json";
        }
        return packFilePath;
    }

    private void parseConfigs(JSONObject config) {

        _pack.setNoShuffle(getBooleanOptional(config, "noshuffle"));
        _pack.setPackType(getEnumType(config, "packtype", ConfigTypes.PackTypes.class));

        _pack.setPackLevel(getEnumType(config, "packlevel", ConfigTypes.PackLevel.class));

        _pack.setParentPack(getBooleanOptional(config, "hasChildPacks"));
        _pack.setCardNumbers(getBooleanOptional(config, "cardnumbers"));
        _pack.setWordType(getEnumType(config, "wordtype", ConfigTypes.WordType.class));

        // Disabled modes arrive as one string, and parseDisabledModes turns that string into the
        // mode list.
        String disabledModesString = getStringOptional(config, "disabledmodes");
        List<AppMode> disabledModes = parseDisabledModes(disabledModesString);
        _pack.setDisabledModes(disabledModes);

    }

    @Override
    protected void parse(JSONObject jsonObject) {
        try {
            // Config is read first, so the pack settings are in place before any card is built; a
            // missing config or cards key aborts the parse.
            JSONObject config = jsonObject.getJSONObject("config");
            parseConfigs(config);

            JSONArray cardArray = jsonObject.getJSONArray("cards");

            for (int x = 0; x < cardArray.length(); x++) {

                JSONObject localizedCard = cardArray.getJSONObject(x);

                // id and uniqueid are required. A card missing either one throws, and the cards
                // added before it stay in the pack.
                String id = localizedCard.getString("id");
                String uniqueid = localizedCard.getString("uniqueid");
                Card _card = new Card(id, _pack);
                _card.setUniqueid(uniqueid);
                _card.setBetweenLetter(getBooleanOptional(localizedCard, "cfg-between_char"));
                _card.setNoteLetter(getBooleanOptional(localizedCard, "cfg-note_char"));
                try {
                    // A missing animalAudio key makes getJSONObject throw, and the catch then
                    // leaves the card without an ANIMALS entry. That entry's text is empty because
                    // it only carries the audio.
                    if (localizedCard.getJSONObject("animalAudio")!= null) {
                        JSONObject animalAudio = localizedCard.getJSONObject("animalAudio");

                    LocalisedEntry animalAudioLocalisedEntry = new LocalisedEntry(Locality.ANIMALS,"");
                        animalAudioLocalisedEntry.setAudio(new ResourceItem(getStringOptional(animalAudio, "audioPath"), getStringOptional(animalAudio, "audioUrl")));
                        _card.addTranslation(animalAudioLocalisedEntry);
                    }
                }catch (Exception e){
                    //no animal sound for this card
                }

                String disabledModesString = getStringOptional(localizedCard, "cfg-disabledmodes");
                List<AppMode> disabledModes = parseDisabledModes(disabledModesString);
                _card.setDisabledModes(disabledModes);

                _card.setNumber(getStringOptional(localizedCard, "number"));
                _card.setWordType(getEnumType(localizedCard, "wordtype", WordType.class));

                populateTranslations(localizedCard, _card);
                populateImageData(localizedCard, _card);

                // The card joins the pack only after its translations and image data are set.
                _pack.addCard(_card);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    private void populateImageData(JSONObject localizedCard, Card _card) throws JSONException {
        // Only packs with images need the image object. For those packs, both imagePath and
        // url_600 are required, and if either is absent the parse is aborted.
        if(_pack.isImages()) {
            JSONObject imagejson = localizedCard.getJSONObject("image");
            _card.setImage(new ResourceItem(imagejson.getString("imagePath"), imagejson.getString("url_600")));
        }
    }

    private void populateTranslations(JSONObject localizedCard, Card _card) throws JSONException {
        //translations
        JSONArray translationArray = localizedCard.getJSONArray("translations");
        for (int z = 0; z < translationArray.length(); z++) {
            JSONObject translationObj = translationArray.getJSONObject(z);
            JSONObject translation = translationObj.getJSONObject("translation");
            LocalisedEntry translat = new LocalisedEntry(D.getAppState().getLocalityByKey(translationObj.getString("language")),
                    translation.getString("translation"));
            try {
                // Audio per translation is optional; any failure while reading it leaves the entry
                // without audio.
                JSONObject audio = translation.getJSONObject("audio");
                translat.setAudio(new ResourceItem(getStringOptional(audio, "audioPath"), getStringOptional(audio, "audioUrl")));
            } catch (Exception e) {
                //no audio for this translation
            }
            translat.setRomanisedTranslation(getStringOptional(translation, "romanisedtranslation"));
            translat.setAlphabetCharacter(getStringOptional(translation, "alphabetCharacterTranslation"));
            parseNotes(translationObj, translat);
            _card.addTranslation(translat);
        }
    }

    /**
     * Returns the note text of the named field, or null when the field or its translation string
     * is missing. Embedded audio entries are added to the entry before that text is read, so they
     * stay even when the text is absent.
     */
    private String populateNotes(JSONObject jsonObject, String field, LocalisedEntry trans) {
        String definitions = null;
        try {
            JSONObject definitionsJson = jsonObject.getJSONObject(field);
            if (definitionsJson != null) {
                try {
                    JSONArray embeddedAudios = definitionsJson.getJSONArray("embeddedAudios");
                    // The catch sits outside the loop, so a failing entry ends the loop, while the
                    // entries before it stay added under their keys.
                    for (int w = 0; w < embeddedAudios.length(); w++) {
                        JSONObject embeddedAudio = embeddedAudios.getJSONObject(w);
                        ResourceItem resourceItem = new ResourceItem(getString(embeddedAudio, "audioPath"), getString(embeddedAudio, "audioUrl"));
                        resourceItem.setRomanisation(getStringOptional(embeddedAudio, "romanisedtranslation"));
                        resourceItem.setTranslation(getStringOptional(embeddedAudio, "translation"));
                        trans.addEmbeddedAudio(getString(embeddedAudio, "key"), resourceItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            definitions = definitionsJson.getString("translation");
        } catch (JSONException e) {
            //no field value
        }

        return definitions;
    }

    private void parseNotes(JSONObject translationObj, LocalisedEntry translat) {
        // Short and long notes are read from two fields of the same translation object, and each
        // of them may add embedded audio to the same entry.
        translat.setShortNote(populateNotes(translationObj, "definitions_short", translat));
        translat.setLongNote(populateNotes(translationObj, "definitions_long", translat));
    }
}
