/*
 * Holds the app's sound and button-colour tables as process-wide static state, and hands out
 * sounds in shuffled order so that none repeats until its queue has been emptied. The constructor
 * stores the context and preferences each time it runs. Only on first use, it fills fifteen button
 * colours, the numbered main sounds and four celebrity groups, takes each colour from
 * nextButtonColor, and then builds ordered lists of the sounds by display text. takeNextSound and
 * takeRandomSound drain shuffled queues built from those maps, and they add celebrity sounds only
 * when a context is stored and the preferences allow it. The remaining methods install or delete a
 * sound as a ringtone or notification through DeviceUtils and show a toast with the result.
 */
package com.ralsaTix.bastardchef.ui.base;

import android.content.Context;
import android.util.Log;

import com.ralsaTix.bastardchef.R;
import com.ralsaTix.library.ui.utils.DeviceUtils;
import com.ralsaTix.library.ui.utils.RingtoneType;
import com.ralsaTix.library.ui.utils.Toaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SoundRegistry {
	
	/**
	 * Main sounds keyed by their id. The queue builders and fillSortedSounds read it with get(1)
	 * through get(size()), so keys must stay contiguous from 1 with no gaps.
	 */
	public static final LinkedHashMap<Integer, GameItem> mainSounds = new LinkedHashMap<Integer, GameItem>();
	/**
	 * The same main sounds reordered by fillSortedSounds, by comparing their display texts. It is
	 * filled once, in the constructor.
	 */
	public static final ArrayList<GameItem> mainSoundList = new ArrayList<GameItem>();

	/**
	 * Colour choices keyed 1 to 15. nextButtonColor reads keys 1 through size(), so new colours
	 * must continue the numbering without gaps.
	 */
	public static final Hashtable<Integer, ButtonColor> buttonColors = new Hashtable<Integer, ButtonColor>();
	/**
	 * Celebrity sounds keyed from 1001 upward with no gaps. The queue builders read key i + 1000
	 * for i from 1 to size(), so the first key must be 1001.
	 */
	public static final LinkedHashMap<Integer, GameItem> celebritySounds = new LinkedHashMap<Integer, GameItem>();
	/**
	 * Celebrity sounds reordered by display text, built once with startId 1001.
	 */
	public static final ArrayList<GameItem> celebritySoundList = new ArrayList<GameItem>();

	/**
	 * Pending sounds for takeRandomSound. It is refilled and reshuffled only when it runs empty,
	 * so each sound comes out once per cycle.
	 */
	private static ArrayList<GameItem> randomSoundQueue = new ArrayList<GameItem>();

	/**
	 * Per-widget items, created lazily on the first getWidgetSound call and kept for the life of
	 * the process.
	 */
	private static Hashtable<Integer, GameItem> widgetSoundCache; 

	/**
	 * Remaining flagged sounds for takeNextSound. It is refilled independently of the unflagged
	 * queue.
	 */
	private static ArrayList<GameItem> flaggedSoundQueue = new ArrayList<GameItem>();
	/**
	 * Remaining unflagged sounds for takeNextSound.
	 */
	private static ArrayList<GameItem> unflaggedSoundQueue = new ArrayList<GameItem>();
	/**
	 * Shuffled colours not yet handed out by nextButtonColor. It is shared by sound construction
	 * and widget items alike.
	 */
	private static ArrayList<ButtonColor> colorQueue = new ArrayList<ButtonColor>();
	/**
	 * Shared by every instance and by the static methods. It is replaced each time the constructor
	 * runs.
	 */
	private static Preferences preferences;
	/**
	 * Last context passed to the constructor. The static queue builders, and logError, use it, and
	 * the builders skip celebrity sounds while it is still null.
	 */
	private static Context context;
	
	/**
	 * Every construction overwrites the static context and preferences. The tables are filled only
	 * while they are empty, so later instances reuse the data that the first one built.
	 */
	public SoundRegistry(Context context) {
		
		SoundRegistry.context = context;
		preferences = new Preferences(context);
		
		// colori bottoni
		if (buttonColors.size() == 0) {
			// Colours must be filled before the sounds below, because each sound asks
			// nextButtonColor, and that method reads this table to refill its queue.
			buttonColors.put(1, new ButtonColor(R.drawable.bottone_arancione, "arancione"));
			buttonColors.put(2, new ButtonColor(R.drawable.bottone_azzurro, "azzurro"));
			buttonColors.put(3, new ButtonColor(R.drawable.bottone_blu, "blu"));
			buttonColors.put(4, new ButtonColor(R.drawable.bottone_blu_elettrico, "blu elettrico"));
			buttonColors.put(5, new ButtonColor(R.drawable.bottone_ciano, "ciano"));
			buttonColors.put(6, new ButtonColor(R.drawable.bottone_fucsia, "fucsia"));
			buttonColors.put(7, new ButtonColor(R.drawable.bottone_giallo, "giallo"));
			buttonColors.put(8, new ButtonColor(R.drawable.bottone_giallo_chiaro, "giallo chiaro"));
			buttonColors.put(9, new ButtonColor(R.drawable.bottone_rosa, "rosa"));
			buttonColors.put(10, new ButtonColor(R.drawable.bottone_rosso, "rosso"));
			buttonColors.put(11, new ButtonColor(R.drawable.bottone_verde, "verde"));
			buttonColors.put(12, new ButtonColor(R.drawable.bottone_verde_chiaro, "verde chiaro"));
			buttonColors.put(13, new ButtonColor(R.drawable.bottone_verde_fluo, "verde fluo"));
			buttonColors.put(14, new ButtonColor(R.drawable.bottone_verde_smeraldo, "verde smeraldo"));
			buttonColors.put(15, new ButtonColor(R.drawable.bottone_viola, "viola"));
		}
		
		// The size check keeps the 92 main sounds from being rebuilt, and mainSoundList from being
		// appended to twice, when another instance is created.
		if (mainSounds.size() == 0) {
			
			// Colours cycle through shuffled rounds of fifteen. Sounds 1 to 15 get every colour
			// once in random order, and so do 16 to 30, and so on. That makes six full rounds up
			// to sound 90, and sounds 91 and 92 take the first two colours of a seventh round. The
			// boolean argument decides whether takeNextSound queues the sound as flagged or
			// unflagged.
			mainSounds.put(1, new GameItem(1, context, R.raw.adesso_come_chernobyl, "adesso come\nchernobyl", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(2, new GameItem(2, context, R.raw.aloraaa, "aloraaa\n", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(3, new GameItem(3, context, R.raw.bleah, "bleah\n", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(4, new GameItem(4, context, R.raw.bleah_pfe, "bleah\npfe", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(5, new GameItem(5, context, R.raw.cane_piscia_su_gamba, "cane piscia\nsu gamba", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(6, new GameItem(6, context, R.raw.cane_su_tubo_doccia, "cane su\ntubo doccia", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(7, new GameItem(7, context, R.raw.che_schifo_eh, "che schifo\neh", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(8, new GameItem(8, context, R.raw.chi_puzza_cosi, "chi\npuzza cosi?", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(9, new GameItem(9, context, R.raw.cos_e_questo_odore, "cos'è\nquesto odore?", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(10, new GameItem(10, context, R.raw.cosa_hai_portato, "cosa\nhai portato?", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(11, new GameItem(11, context, R.raw.da_piccolo_venduto_zingaro, "da piccolo\nvenduto zingaro", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(12, new GameItem(12, context, R.raw.devi_far_la_besiamella, "devi far\nla besiamella", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(13, new GameItem(13, context, R.raw.e_di_tuo_piatto_questo_odore, "e' di tuo piatto\nquesto odore?", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(14, new GameItem(14, context, R.raw.elemosina_monete_fuori_corso, "elemosina monete\nfuori corso?", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(15, new GameItem(15, context, R.raw.fai_killer_di_hobby, "fai killer\ndi hobby?", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(16, new GameItem(16, context, R.raw.fato_te_questo, "fatto te\nquesto?", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(17, new GameItem(17, context, R.raw.fuochino, "fuochino\n", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(18, new GameItem(18, context, R.raw.gesu_di_nazareno, "gesù di\nnazareno", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(19, new GameItem(19, context, R.raw.hai_cucinato_sotto_tortura, "hai cucinato\nsotto tortura?", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(20, new GameItem(20, context, R.raw.inizia_per_me, "inizia per\nme...", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(21, new GameItem(21, context, R.raw.it_s_dish_of_shit, "it's dish\nof shit", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(22, new GameItem(22, context, R.raw.mangeresti_questo_piatto, "mangeresti\nquesto piatto?", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(23, new GameItem(23, context, R.raw.mangio_piatto_mamba, "mangio\npiatto mamba?", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(24, new GameItem(24, context, R.raw.matriosca_di_dilusione, "matriosca\ndi dilusione", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(25, new GameItem(25, context, R.raw.mio_cane_se_mangia_questo, "mio cane\nse mangia questo", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(26, new GameItem(26, context, R.raw.nazareno, "nazareno\n", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(27, new GameItem(27, context, R.raw.non_devono_esserci_mapazzoni, "non devono\nesserci mapazzoni", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(28, new GameItem(28, context, R.raw.nonna_puzzetta_nel_confessionale, "nonna\nfa puzzetta", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(29, new GameItem(29, context, R.raw.oh_my_god, "oh\nmy God!", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(30, new GameItem(30, context, R.raw.palla_di_vetro_prevede, "palla di\nvetro prevede...", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(31, new GameItem(31, context, R.raw.pensato_fare_piatto_cosi, "pensato fare\npiatto così", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(32, new GameItem(32, context, R.raw.piatto_di_gnam_gnam, "piatto di\ngnam gnam", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(33, new GameItem(33, context, R.raw.piccole_palline_di_merda_di_capra, "piccole palline\ndi merda di capra", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(34, new GameItem(34, context, R.raw.pistacchio_no_con_mela, "pistacchio no\ncon mela", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(35, new GameItem(35, context, R.raw.questa_e_consistenza, "questa è\nconsistenza", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(36, new GameItem(36, context, R.raw.questo_e_bianco, "questo è\nbianco", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(37, new GameItem(37, context, R.raw.questo_e_raviolo, "questo è\nraviolo", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(38, new GameItem(38, context, R.raw.questo_piatto_da_lontano_fa_schifo, "questo piatto\nda lontano...", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(39, new GameItem(39, context, R.raw.se_magio_questo_muoro, "se mangio\nquesto muoro?", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(40, new GameItem(40, context, R.raw.se_mangio_questa_molecola, "se mangio\nmolecola muoro?", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(41, new GameItem(41, context, R.raw.secondo_te_di_cosa_puo_sapere, "secondo te\ndi cosa può sapere", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(42, new GameItem(42, context, R.raw.sei_arrogante, "sei\narrogante?", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(43, new GameItem(43, context, R.raw.sei_timida, "sei\ntimida?", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(44, new GameItem(44, context, R.raw.stai_diludendo, "stai\ndiludendooo!", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(45, new GameItem(45, context, R.raw.stai_diludendo_basso, "stai\ndiludendo", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(46, new GameItem(46, context, R.raw.mi_stai_diludendo_nazareno, "stai diludendo\nnazareno", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(47, new GameItem(47, context, R.raw.this_dish_of_shit, "this dish\nof shit!", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(48, new GameItem(48, context, R.raw.ti_ha_cresciuto_al_circo, "ti ha cresciuto\nal circo", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(49, new GameItem(49, context, R.raw.ti_hanno_allevato_le_scimmie, "ti hanno allevato\nle scimmie?", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(50, new GameItem(50, context, R.raw.tripudio_di_merda, "tripudio\ndi merda", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(51, new GameItem(51, context, R.raw.tu_hai_visto_questo, "tu hai\nvisto questo", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(52, new GameItem(52, context, R.raw.tua_madre_stipendio_giocava_ai_cavalli, "tua madre\nstipendio giocava...", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(53, new GameItem(53, context, R.raw.tuo_babbo_natale, "tuo babbo\nnatale", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(54, new GameItem(54, context, R.raw.tuo_padre_dirottava_aerei, "tuo padre\ndirottava aerei?", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(55, new GameItem(55, context, R.raw.vuoi_che_muoro, "vuoi che\nmuoro?", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(56, new GameItem(56, context, R.raw.woodstock_delle_mosche, "woodstock\ndelle mosche", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(57, new GameItem(57, context, R.raw.abiti_in_diludilandia, "abiti in\ndiludilandia", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(58, new GameItem(58, context, R.raw.amico_immaginario, "amico\nimmaginario", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(59, new GameItem(59, context, R.raw.don_diego_della_merda, "don diego\ndella merda", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(60, new GameItem(60, context, R.raw.esperienza_stracorporia, "esperienza\nstracorporia", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(61, new GameItem(61, context, R.raw.grande_odore_diludendo, "grande odore\ndiludendo", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(62, new GameItem(62, context, R.raw.hai_fatto_mapazzone, "hai fatto\nmapazzone", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(63, new GameItem(63, context, R.raw.il_dilusionista, "il dilusionista\n", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(64, new GameItem(64, context, R.raw.mano_muora_su_autobus, "mano muora\nsu autobus", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(65, new GameItem(65, context, R.raw.mayday_tutti_muoro, "mayday\ntutti muoro", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(66, new GameItem(66, context, R.raw.mi_prendi_culo, "mi prendi\nculo", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(67, new GameItem(67, context, R.raw.niente_mapazzoni, "niente\nmapazzoni", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(68, new GameItem(68, context, R.raw.organizza_piscia_party, "organizza\npiscia party", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(69, new GameItem(69, context, R.raw.profumo_di_dilusione, "profumo di\ndilusione", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(70, new GameItem(70, context, R.raw.santone_della_religione, "santone della\nreligione", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(71, new GameItem(71, context, R.raw.sembra_un_mapazzone, "sembra un\nmapazzone", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(72, new GameItem(72, context, R.raw.shit_of_the_shit, "shit of\nthe shit", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(73, new GameItem(73, context, R.raw.tua_sorella_fa_escort, "tua sorella\nfa escort", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(74, new GameItem(74, context, R.raw.tuo_padre_univa_brufoli, "tuo padre\nuniva brufoli", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(75, new GameItem(75, context, R.raw.tuo_padre_usava_badile, "tuo padre\nusava badile", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(76, new GameItem(76, context, R.raw.vietnam_della_merda, "vietnam della\nmerda", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(77, new GameItem(77, context, R.raw.caga_nei_buchi_campi_da_golf, "caga nei buchi\ncampi da golf", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(78, new GameItem(78, context, R.raw.e_immangiabile, "e' immangiabile\n", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(79, new GameItem(79, context, R.raw.pronto_cane, "pronto\ncane", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(80, new GameItem(80, context, R.raw.pronto_ospitali, "pronto\nospitali", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(81, new GameItem(81, context, R.raw.sei_masterchef_della_merda, "sei masterchef\ndella merda", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(82, new GameItem(82, context, R.raw.sei_viziata, "sei viziata?\n", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(83, new GameItem(83, context, R.raw.sentito_odore_di_muoro, "sentito odore\ndi muoro", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(84, new GameItem(84, context, R.raw.ti_usava_come_parafulmino, "ti usava come\nparafulmino", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(85, new GameItem(85, context, R.raw.tsunami_di_merda, "tsunami di\nmerda", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(86, new GameItem(86, context, R.raw.tuo_padre_faceva_autoerotismo, "tuo padre\nautoerotismo", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(87, new GameItem(87, context, R.raw.tuo_padre_ruba_scarpe, "tuo padre\nruba scarpe", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(88, new GameItem(88, context, R.raw.vuoi_che_mi_spacchi_denti, "vuoi che mi\nspacchi denti", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(89, new GameItem(89, context, R.raw.fai_rifletti_su_questo, "fai rifletti\nsu questo", true, nextButtonColor().getDrawableResId()));
			mainSounds.put(90, new GameItem(90, context, R.raw.previsioni_dicono, "previsioni\ndicono...", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(91, new GameItem(91, context, R.raw.se_mio_cane_sente_odore, "se mio cane\nsente odore", false, nextButtonColor().getDrawableResId()));
			mainSounds.put(92, new GameItem(92, context, R.raw.un_piccolo_piatto_per_gargiulo, "un piccolo piatto\nper gargiulo", false, nextButtonColor().getDrawableResId()));
			// aggiunge tutti i suoni alla lista ordinata
			fillSortedSounds(mainSounds, 1, SoundRegistry.mainSoundList);
		}
		// super ospiti
		if (celebritySounds.size() == 0) {
			
			// colori
			resetColorQueue();
			
			// BRIATORE
			final int category = nextButtonColor().getDrawableResId();
			{
				// Each group is in its own block, so it can declare its own id counter and
				// category.
				int id;
				
				// This group covers ids 1001 to 1020, which is 20 sounds. Each group starts right
				// after the previous one ends. Adding a sound here means moving the starting ids
				// of the later groups. Otherwise put would overwrite a sound with the same key,
				// and the 1001-based loops would miss the last ids.
				id = 1001;
				// All sounds in a group share the one colour drawn into category. The queue was
				// reset just before, so the four groups get four different colours from a fresh
				// shuffle.
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_caduta_come_soldato_15_18, "caduta come\nsoldato 15 18", false, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_chiedi_a_te_stesso, "chiedi a\nte stesso", false, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_cosa_stavam_dicendo_del_sogno, "cosa stavam\ndicendo", true, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_domanda_trabocchino, "domanda\ntrabocchino", true, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_e_un_incubo, "e' un\nincubo", true, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_e_una_cenciacione, "e' una\ncenciacione", true, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_imprenditore_da_sogno, "imprenditore\nda sOgno", true, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_imprenditore_no_cenco_di_colpa, "imprenditore no\ncenco di colpa", false, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_l_amiracione, "l'amiracione\n", true, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_la_cociencia_al_140_esimo_posto, "la cociencia\nal 140esimo", true, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_livello_del_fasion_sceso, "livello del\nfasion sceso", true, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_paura_essere_numero_due, "paura essere\nil numero 2", false, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_se_rispondi_con_glam, "se rispondi\ncon glam", false, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_sei_dentro, "sei dentro\n", true, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_sei_fuori, "sei fuori!\n", true, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_sono_un_dreammekar, "sono un\ndreammekar?", true, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_stoppati, "stoppati!\n", true, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_un_sogno, "un sOgno\n", true, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_una_cenciacione_sentire_al_top, "una ceciacione\nsentire al top", true, category));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.briatore_vedere_le_selecioni, "vedere le\nselecioni?", true, category));
			}

			// INGROIA
			final int category2 = nextButtonColor().getDrawableResId();
			{
				int id;
				
				// This group covers ids 1021 to 1042, which is 22 sounds, following the previous
				// group's last id of 1020.
				id = 1021;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_buonasera, "buonasera\n", true, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_comunque, "comunque\n", true, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_con_questa_energia, "con questa\nenergia", false, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_deciso_di_scendere_in_campo, "deciso di\nscendere in campo", false, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_disfo_bagaj, "disfo bagaj\n", true, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_domandabile_non_rispondibile, "domandabile\nnon rispondibile", false, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_dopo_i_bagaj, "dopo i bagaj?\n", true, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_e_un_majfesto, "e' un majfesto\n", true, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_fango_bevibile, "fango bevibile\n", true, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_ho_sentito_anch_io, "ho sentito\nanch'io", true, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_importante_averci_voja, "importante averci\nla voja", true, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_incarico_internazionale_onu, "incarico\ninternazionale", false, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_muah, "muah\n", true, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_nooo, "nooooo\n", true, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_ora, "ora?\n", true, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_progetto, "c'e' questo\nprogetto", true, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_questa_voja, "c'e' questa\nvoja", true, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_questo_mojmento, "questo mojmento\n", true, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_rovesciare_il_sistema, "rovesciare il\nsistema", false, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_sono_dettaj, "sono dettaj\n", true, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_sono_partito_a_novembre, "sono partito\na novembre...", false, category2));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.ingroia_specie_di_majfesto, "una specie\ndi majfesto", true, category2));

			}// Ingroia

			// MONTEZEMOLO
			final int category3 = nextButtonColor().getDrawableResId();
			{
				int id;
				
				// This group covers ids 1043 to 1056, which is 14 sounds.
				id = 1043;
				celebritySounds.put(id, new GameItem(id, context, R.raw.montezemolo_che_disperazione_pero, "che disperazione\npero'!", true, category3));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.montezemolo_come_vengo_a_saperle, "come vengo a\nsaperle male...", true, category3));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.montezemolo_giornata_incredibile, "giornata\nincredibile", true, category3));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.montezemolo_moneta_mila_euro, "moneta\nmila euro", true, category3));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.montezemolo_noo_noo, "nooo\nnoooo!", true, category3));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.montezemolo_operaio_mai_visto_uno, "operaio mai\nvisto uno", true, category3));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.montezemolo_ostriche, "ostriche\n", false, category3));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.montezemolo_per_i_figli, "dobbiamo farlo\nper i figli", false, category3));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.montezemolo_perche_dice_brutta_cosa, "perche' questa\nbrutta cosa?", true, category3));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.montezemolo_scoperte_incredibili, "scoperte\nincredibili!", true, category3));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.montezemolo_straccionata, "straccionata!\n", false, category3));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.montezemolo_voce_molto_povera, "cerca voce\ngente povera", false, category3));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.montezemolo_indigenti, "indigenti\n", false, category3));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.montezemolo_poverata, "poverata!\n", true, category3));

			}// Montezemolo

			// RAZZI
			final int category4 = nextButtonColor().getDrawableResId();
			{
				int id;

				// This group covers ids 1057 to 1072, which is 16 sounds. That brings the
				// celebrity total to 72, so the 1001-based loops read keys 1001 to 1072.
				id = 1057;
				celebritySounds.put(id, new GameItem(id, context, R.raw.razzi_3_milioni_e_3, "tre milioni\ne tre", true, category4));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.razzi_amico_caro, "amico caro\n", true, category4));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.razzi_amico_non_mi_rompere_u, "amico non mi\nrompere u c...", true, category4));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.razzi_anche_pecche, "anche pecche'\n", true, category4));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.razzi_conviene_anche_a_me, "conviene anche\na me", false, category4));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.razzi_fammi_una_domanda, "fammi una\ndomanda", true, category4));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.razzi_ma_fatti_li_czzi_tua, "ma fatti\nli czzi tua", true, category4));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.razzi_ma_guarda_anche_pecche, "ma guarda...\nanche pecche'", false, category4));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.razzi_non_credo_pecche_spagadenben, "non credo pecche'\nspagadenben", false, category4));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.razzi_questo_non_credo, "questo non credo\n", true, category4));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.razzi_sono_tutti_malviventi, "sono tutti\nmalviventi", true, category4));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.razzi_tanta_voglia_di_abbbruzzo, "tanta voglia\ndi abbruzzo", true, category4));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.razzi_te_lo_dico_io_in_segreto, "te lo dico io\nin segreto", true, category4));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.razzi_che_czzo_te_ne_fotte, "che czzo\nte ne fotte", true, category4));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.razzi_ma_guarda_non_credo, "ma guarda...\nnon credo", true, category4));
				id++;
				celebritySounds.put(id, new GameItem(id, context, R.raw.razzi_amico_mio_fatti_li_cazzi_tua, "amico mio\nfatti li czzi tua", true, category4));

			}// Razzi

			// The startId of 1001 maps list position 1 to key 1001 and position 72 to key 1072.
			fillSortedSounds(celebritySounds, 1001, SoundRegistry.celebritySoundList);
		}

	}
	
	/**
	 * Returns the same item for a widget id on every call while the process lives. A new widget
	 * gets a placeholder with UNSET_ID, the bleah clip, the localized random-button name, an
	 * unflagged setting and the next colour from the shared colour queue. Creating a placeholder
	 * therefore moves the colour rotation forward for later callers.
	 */
	public static GameItem getWidgetSound(Context context, int widgetId) {
		// check cache 
		if (widgetSoundCache == null) {
			// The cache is created only when first needed. Until then no widget lookup has
			// happened.
			widgetSoundCache = new Hashtable<Integer, GameItem>();
		}
		if (false == widgetSoundCache.containsKey(widgetId)) {
			// set default value
			GameItem widgetItem = new GameItem(
					GameItem.UNSET_ID, 
					context, 
					R.raw.bleah, 
					context.getString(R.string.widget_button_random_name), 
					false, 
					nextButtonColor().getDrawableResId());
			// The placeholder is stored, so later calls with this widget id return this same
			// object.
			widgetSoundCache.put(widgetId, widgetItem);
		}
		return widgetSoundCache.get(widgetId);
	}

	/**
	 * A new empty list makes the next takeRandomSound call rebuild and reshuffle the queue. That
	 * call reads the current preferences again.
	 */
	public static void resetRandomSoundQueue() {
		randomSoundQueue = new ArrayList<GameItem>();
	}
	
	/**
	 * Draws the next sound from the flagged or unflagged queue. Either queue running empty
	 * triggers a rebuild, but only the empty queues are refilled, so a queue that still has sounds
	 * keeps its remaining order. For example, if the flagged queue is empty and five unflagged
	 * sounds remain, only flagged sounds are collected. The unflagged five are still drawn first.
	 * The mainSounds table must already be filled, and the requested queue must end up holding at
	 * least one sound, because get(0) throws on an empty list.
	 */
	public static GameItem takeNextSound(boolean flagged) {
		
		// controllo se le code sono esaurite
		boolean refillFlaggedQueue = flaggedSoundQueue.size() == 0;
		// Both flags are captured before any filling starts. The loop then checks them to decide,
		// sound by sound, which empty queue receives it.
		boolean refillUnflaggedQueue = unflaggedSoundQueue.size() == 0;
		// riempio la coda se necessario
		if (refillFlaggedQueue || refillUnflaggedQueue) {
			// raccolgo i suoni
			GameItem sound;
			// This reads keys 1 through size(), so it depends on main sound ids being contiguous
			// from 1.
			for (int i = 1; i <= mainSounds.size(); i++) {
				sound = mainSounds.get(i);
				if (sound.isFlagged()) {
					if (refillFlaggedQueue) {
						flaggedSoundQueue.add(sound);
					}
				} else {
					if (refillUnflaggedQueue) {
						unflaggedSoundQueue.add(sound);
					}
				}
			}
			// i vip
			if (context != null) {
				// Preferences can still be null if only static methods have run. It is rebuilt
				// here from the stored context.
				if (preferences == null) {
					preferences = new Preferences(context);
				}
				// Celebrity sounds join only when both preferences are on at the moment of the
				// refill. A change takes effect at the next refill, or right away after
				// resetSoundQueues.
				if (preferences.isCoffeeEnabled()) {
					if (preferences.isGameIncludeSpecialGuests()) {
						if (celebritySounds != null) {
							for (int i = 1; i <= celebritySounds.size(); i++) {
								// Index i is offset by 1000, so the loop walks keys 1001 to 1072.
								sound = celebritySounds.get(i + 1000);
								if (sound.isFlagged()) {
									if (refillFlaggedQueue) {
										flaggedSoundQueue.add(sound);
									}
								} else {
									if (refillUnflaggedQueue) {
										unflaggedSoundQueue.add(sound);
									}
								}
							}
						}// != null
					}// is game include vip
				}
			} //context != null
			// mixo la coda di amici sozzi
			if (refillFlaggedQueue) {
				// Only a refilled queue is reshuffled, which leaves the remaining order of the
				// other queue untouched.
				Collections.shuffle(flaggedSoundQueue);
			}
			if (refillUnflaggedQueue) {
				Collections.shuffle(unflaggedSoundQueue);
			}
		}
		// prendo il suono desiderato
		GameItem mainSound;
		if (flagged) {
			mainSound = flaggedSoundQueue.get(0);
			// Removing the head means each sound is returned once per fill of its queue.
			flaggedSoundQueue.remove(0);
		} else {
			mainSound = unflaggedSoundQueue.get(0);
			unflaggedSoundQueue.remove(0);
		}
		
		return mainSound;
	}

	/**
	 * Emptying both queues makes the next takeNextSound rebuild each of them. This is how a
	 * changed celebrity preference is applied at once.
	 */
	public static void resetSoundQueues() {
		flaggedSoundQueue = new ArrayList<GameItem>();
		unflaggedSoundQueue = new ArrayList<GameItem>();
	}
	
	/**
	 * After a reset, the next nextButtonColor call starts a fresh shuffled round of all colours.
	 */
	public static void resetColorQueue() {
		colorQueue = new ArrayList<ButtonColor>();
	}
	/**
	 * Hands out colours in shuffled rounds. No colour repeats until all fifteen have been used
	 * once, and then a new shuffled round begins. The buttonColors table must be filled first, or
	 * the queue stays empty and get(0) throws.
	 */
	public static ButtonColor nextButtonColor() {
		if (colorQueue.size() == 0) {
			// raccolgo i colori
			for (int i = 1; i <= buttonColors.size(); i++) {
				// This reads keys 1 through size(), so colour keys must be contiguous from 1.
				colorQueue.add(buttonColors.get(i));
			}
			// li mixo
			Collections.shuffle(colorQueue);
		}
		ButtonColor color = colorQueue.get(0);
		colorQueue.remove(0);
		return color;
	}
	
	public static void setRingtone(Context context, int rawResourceId, String fileName, String title) {
		// The caller supplies the file name and title here. In setNotificationSound they are
		// derived from the sound instead.
		boolean result = DeviceUtils.installRawRingtone(RingtoneType.ringtone, context, rawResourceId, fileName, title, context.getString(R.string.app_name), getStoragePath(context));
		// The toast reports success or failure from the boolean that DeviceUtils returns.
		Toaster.showShort(context, (result ? context.getString(R.string.buttons_set_ringtone_ok) : context.getString(R.string.buttons_set_ringtone_KO)));
	}
	public static void setNotificationSound(Context context, GameItem sound) {
		// The file is named after the sound id and titled after its display text. It is stored
		// under the same storage path that the removal methods use.
		boolean result = DeviceUtils.installRawRingtone(RingtoneType.notification_sound, context, sound.getRawResId(), getSoundFileName(sound), getSoundTitle(sound), context.getString(R.string.app_name), getStoragePath(context));
		Toaster.showShort(context, (result ? context.getString(R.string.buttons_set_notification_sound_ok) : context.getString(R.string.buttons_set_notification_sound_KO)));
	}
	public static void removeRingtoneNotification(Context context, String fileName) {
		// The delete uses the same storage path as installation, so a name produced by
		// getSoundFileName finds the file that was installed.
		boolean result = DeviceUtils.deleteRingtone(context, fileName, getStoragePath(context));
		Toaster.showShort(context, (result ? context.getString(R.string.buttons_remove_ringtone_notification_ok) : context.getString(R.string.buttons_remove_ringtone_notification_KO)));
	}
	
	private static String getSoundFileName(GameItem sound) {
		// The file name depends only on the id. For example, id 7 gives bastard7 and id 1001 gives
		// bastard1001, so every sound maps to its own file.
		return "bastard" + Integer.toString(sound.getId());
	}
	private static String getSoundTitle(GameItem sound) {
		// The title is the prefix plus the display text, which keeps the text's newline.
		return "BastardChef " + sound.getDisplayText();
	}
	
	private static String getStoragePath(Context context) {
		String path;
		try {
			// The app's external files directory. getExternalFilesDir returns null when external
			// storage is unavailable, and the call chained on it then throws.
			path = context.getExternalFilesDir(null).getAbsolutePath();
		} catch (Exception ex) {
			// Any failure falls back to an empty string instead of passing the exception on.
			path = "";
		}
		
		return path;
	}
	public static void removeRingtoneNotification(Context context, GameItem sound) {
		// The name is derived the same way as in setNotificationSound, so this removes the file
		// that method installed for the sound.
		removeRingtoneNotification(context, getSoundFileName(sound));
	}
	
	/**
	 * Appends to destList the sounds whose keys run from startId to startId + size - 1, ordered by
	 * EntryValueComparator over their display texts. First each list position is mapped to a
	 * display text, with key = position + startId - 1. For example, with startId 1001, position 5
	 * reads key 1005. The sorted entries are then turned back into sounds through the same offset.
	 * The list is appended to and never cleared, so calling this twice would duplicate its
	 * contents.
	 */
	@SuppressWarnings("unchecked")
	private static void fillSortedSounds(LinkedHashMap<Integer, GameItem> sourceMap, int startId, ArrayList<GameItem> destList) {
		Map<Integer, String> values = new LinkedHashMap<Integer, String>();
		for (Integer key = 1; key <= sourceMap.size(); key++) {
			// The offset rebases the source keys onto 1 to n. This lets one loop serve both the
			// 1-based main table and the 1001-based celebrity table.
			values.put(key, sourceMap.get(key + startId - 1).getDisplayText());
		}

        // Convert map into List
        List<Map.Entry<Integer, String>> list = new LinkedList<Map.Entry<Integer, String>>(values.entrySet());

        // Sorting the list
        Collections.sort(list, new EntryValueComparator());
        for (Map.Entry<Integer, String> item : list) {
        	// Adding startId - 1 back undoes the rebasing, so each sorted entry fetches its
        	// original sound.
        	destList.add(sourceMap.get(item.getKey() + startId - 1));
        }
	}
	
	/**
	 * Returns main sounds, plus celebrity sounds when the preferences allow, in a shuffled cycle.
	 * No sound repeats until every one has been returned once, and the queue is then rebuilt,
	 * reading the preferences again. The main table must be filled first, because get(0) throws on
	 * an empty queue.
	 */
	public static GameItem takeRandomSound() {
		if (randomSoundQueue.size() == 0) {
			// riempio la coda
			for (int i = 1; i <= mainSounds.size(); i++) {
				randomSoundQueue.add(mainSounds.get(i));
			}
			if (context != null) {
				if (preferences == null) {
					preferences = new Preferences(context);
				}
				if (preferences.isCoffeeEnabled()) {
					// This uses a separate preference from takeNextSound, so celebrity sounds can
					// be on for random play and off for the other queues, or the other way round.
					if (preferences.isRandomIncludeSpecialGuests()) {
						if (celebritySounds != null) {
							for (int i = 1; i <= celebritySounds.size(); i++) {
								randomSoundQueue.add(celebritySounds.get(i + 1000));
							}
						}// != null
					}
				}
			} //context != null
			// mischio la coda
			Collections.shuffle(randomSoundQueue);
		}
		// prendo il suono desiderato
		GameItem sound = randomSoundQueue.get(0);
		// Taking the head after one shuffle per fill gives the order without repeats.
		randomSoundQueue.remove(0);
		return sound;
	}

	/**
	 * Returns the static instance shared by every SoundRegistry. That is the one created by the
	 * most recent constructor, or lazily by a queue refill.
	 */
	protected Preferences getPreferences() {
		return preferences;
	}

	/**
	 * Writes the text to the error log and also shows it in a dialog, using the static context
	 * saved by the most recent constructor.
	 */
	public void logError(String text) {
		final String MY_TAG = "BastardChef_CosmicoBase";
		Log.e(MY_TAG, "**** CosmicoBase Error: " + text);
		DeviceUtils.showMessageDialog(context, "Error: " + text);
	}

}
