/*
 * Launches the desktop build of the Crazy Eights card game and supplies console-only versions of
 * the platform services it calls. main fills a GameLang with the interface strings for the
 * language picked by lang.standard. It then creates one Main instance and passes it for all three
 * handler parameters of CrazyEights, together with the strings and the PC code. Most handler
 * methods just print their call to standard output. Sign-in state, a one-shot purchase flag and
 * the last save string live in static fields, so later calls see what earlier ones set. main must
 * run first, because showAds writes to the static lang object that main creates.
 */
package com.nornetra.crazyeights.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.nornetra.crazyeights.ActionResolver;
import com.nornetra.crazyeights.CrazyEights;
import com.nornetra.crazyeights.GameLang;
import com.nornetra.crazyeights.IActivityRequestHandler;
import com.nornetra.crazyeights.IBannerRequestHandler;
import com.nornetra.crazyeights.SaveVars;

import org.lwjgl.opengl.Display;

/**
 * One object serves as the activity, action and banner handler. Its methods read and write the
 * static fields below, so every instance would share the same sign-in, purchase and save state.
 */
public class Main implements IActivityRequestHandler, ActionResolver, IBannerRequestHandler {

	
	
	/**
	 * Created in main only while still null. A repeated call to main therefore reuses the same
	 * handler rather than building a second one.
	 */
	private static Main application;
	/**
	 * Cleared at the start of main, set by loginGPGS and cleared by logoutGPGS; getSignedInGPGS
	 * returns it. No real sign-in takes place, so the value reflects only the last of those two
	 * calls.
	 */
	private static boolean googlesignedin;
	/**
	 * PC (0) is the value main passes as the final CrazyEights constructor argument.
	 */
	private static final int PC = 0;
	private static final int genericAndroid = 1;
	private static final int fireTV = 2;
	private static final int OUYAdevice = 3;

	/**
	 * One-shot purchase flag: buyItem sets it and hasPurchased reports and clears it. Each buyItem
	 * is therefore seen by exactly one later hasPurchased call.
	 */
	private static boolean bought;
	/**
	 * Holds the serialized form of the most recent saveGame argument; null until the first save.
	 */
	private static String debugstring;
	
	private boolean debugme = false;
	
	/**
	 * Static so the instance methods can reach the object main builds. main fills its strings, and
	 * showAds later writes its showingad field.
	 */
	private static GameLang lang;
	/**
	 * Resets the static state, fills the strings, builds the window configuration and then hands
	 * control to the LWJGL application with a CrazyEights instance. The order matters: lang and
	 * application must exist before they are passed to the constructor at the end.
	 */
	public static void main(String[] args) {
		
		// Explicit resets mean each launch starts with no save string, no pending purchase and
		// signed out, even if main runs again in the same JVM.
		debugstring = null;
		bought = false;
		googlesignedin = false;
		
		lang = new GameLang();
				
		// The language index is fixed in code, and 13 selects the German block below. A value
		// outside 0 to 13 matches no case, leaving the string fields however GameLang's
		// constructor set them.
		lang.standard=13;
		
		// Every case assigns the same set of string fields, so changing the number above swaps the
		// whole interface language at once. A new case must set each of those fields, or the
		// missing ones keep their prior values.
		switch (lang.standard) {
		case 0:
			//english
			lang.game = "CRAZY EIGHTS";
			lang.removeads = "Remove Ads";
			lang.moregames = "More Games";
			lang.twoplayers = "Two Player Game";
			lang.fourplayers = "Four Player Game";
			lang.gamevariety = "Game Variations";
			lang.leavetable = "Leave now and lose this game?";
			lang.exitgame = "Exit the game now? Progress will be saved.";
			lang.mainmenu = "Main Menu";
			lang.leaderboard = "Leaderboard";
			lang.achievements = "Achievements";
			lang.signout = "Sign out";
			lang.playanother = "Play another game?";
			lang.clubs = "Clubs";
			lang.spades ="Spades";
			lang.diamonds = "Diamonds";
			lang.hearts = "Hearts";
			lang.selectsuit = "Select a suit";
			lang.validplay = "You have a valid play.";
			lang.crazyeights = "Crazy Eights";
			lang.crazyjacks = "Crazy Jacks";
			lang.crazyaces = "Crazy Aces";
			lang.takecards = "Take cards until a you have a valid play.";
			lang.playcards = "Play new cards immediately after taking them.";
			lang.nomoreplays = "Game over. There are no more valid plays.";
			break;
		case 1:
			//spanish
			lang.game = "CRAZY EIGHTS";
			lang.removeads = "Eliminar anuncios";
			lang.moregames = "Más Juegos";
			lang.twoplayers = "Juego de dos jugadores";
			lang.fourplayers = "Juego de cuatro jugadores";
			lang.gamevariety = "Variaciones del Juego";
			lang.leavetable = "¿Irse ahora y perder este juego?";
			lang.exitgame = "¿Salir del juego ahora? Se guardará el Progreso.";
			lang.mainmenu = "Menú Principal";
			lang.leaderboard = "Tabla de líderes";
			lang.achievements = "Logros";
			lang.signout = "Desconectar";
			lang.playanother = "¿Jugar a otro juego?";
			lang.clubs = "Trébol";
			lang.spades ="Espadas";
			lang.diamonds = "Diamantes";
			lang.hearts = "Corazones";
			lang.selectsuit = "Seleccionar un palo";
			lang.validplay = "Usted tiene una jugada válida.";
			lang.crazyeights = "Crazy Eights";
			lang.crazyjacks = "Crazy Jacks";
			lang.crazyaces = "Crazy Aces";
			
			lang.takecards = "Toma cartas hasta que tengas una jugada válida.";
			lang.playcards = "Juega nuevas cartas inmediatamente después de tomarlas.";
			lang.nomoreplays = "Juego terminado. No hay más jugadas válidas.";
			
			break;
		case 2:
			//danish
			lang.game = "CRAZY EIGHTS";
			lang.removeads = "Fjern Reklamer";
			lang.moregames = "Flere Spil";
			lang.twoplayers = "To Player Spil";
			lang.fourplayers = "Fire Player Spil";
			lang.gamevariety = "Spil Variationer";
			lang.leavetable = "Forlad nu og tab dette spil?";
			lang.exitgame = "Forlad spillet nu? Fremskridt vil blive gemt.";
			lang.mainmenu = "Hovedmenu";
			lang.leaderboard = "Pointtavle";
			lang.achievements = "Bedrifter";
			lang.signout = "Log ud";
			lang.playanother = "Spil et andet spil?";
			lang.clubs = "Klør";
			lang.spades ="Spar";
			lang.diamonds = "Ruder";
			lang.hearts = "Hjerter";
			lang.selectsuit = "Vælg en kulør";
			lang.validplay = "Du har et gyldigt spil.";
			lang.crazyeights = "Crazy Eights";
			lang.crazyjacks = "Crazy Jacks";
			lang.crazyaces = "Crazy Aces";
			
			lang.takecards = "Tag kort indtil du har et gyldigt spil.";
			lang.playcards = "Spil nye kort umiddelbart efter at have trukket dem.";
			lang.nomoreplays = "Spillet er slut. Der er ikke flere gyldige spil.";
			
			break;
		case 3:
			//spanish
			lang.game = "CRAZY EIGHTS";
			lang.removeads = "Eliminar anuncios";
			lang.moregames = "Más Juegos";
			lang.twoplayers = "Juego de dos jugadores";
			lang.fourplayers = "Juego de cuatro Jugadores";
			lang.gamevariety = "Variaciones del Juego";
			lang.leavetable = "¿Irse ahora y perder este juego?";
			lang.exitgame = "¿Salir del juego ahora? Se guardará el Progreso.";
			lang.mainmenu = "Menú Principal";
			lang.leaderboard = "Tabla de posiciones";
			lang.achievements = "Logros";
			lang.signout = "Desconectars";
			lang.playanother = "¿Jugar otro juego?";
			lang.clubs = "Clubes";
			lang.spades ="Espadas";
			lang.diamonds = "Diamantes";
			lang.hearts = "Corazones";
			lang.selectsuit = "Seleccione un palo";
			lang.validplay = "Usted tiene un juego válido.";
			lang.crazyeights = "Crazy Eights";
			lang.crazyjacks = "Crazy Jacks";
			lang.crazyaces = "Crazy Aces";
			
			lang.takecards = "Tome cartas hasta que tenga un juego válido.";
			lang.playcards = "Juege nuevas cartas inmediatamente después de tomarlas.";
			lang.nomoreplays = "Juego terminado. No hay más juegos válidos.";
			
			break;
		case 4:
			//italian
			lang.game = "CRAZY EIGHTS";
			lang.removeads = "Rimuovi Ads";
			lang.moregames = "Altri Giochi";
			lang.twoplayers = "Partita a Due Giocatori";
			lang.fourplayers = "Partita a Quattro Giocatori";
			lang.gamevariety = "Variazioni di Gioco";
			lang.leavetable = "Esci adesso e perdi questa partita?";
			lang.exitgame = "Esci dal gioco ora? I progressi verranno salvati.";
			lang.mainmenu = "Menu Principale";
			lang.leaderboard = "Leaderboard";
			lang.achievements = "Obbiettivi";
			lang.signout = "Esci";
			lang.playanother = "Gioca un'altra partita?";
			lang.clubs = "Fiori";
			lang.spades ="Picche";
			lang.diamonds = "Denari";
			lang.hearts = "Cuori";
			lang.selectsuit = "Seleziona un seme";
			lang.validplay = "Hai una mossa valida.";
			lang.crazyeights = "Crazy Eights";
			lang.crazyjacks = "Crazy Jacks";
			lang.crazyaces = "Crazy Aces";
			
			lang.takecards = "Pesca carte finchè non avrai una mossa valida.";
			lang.playcards = "Gioca nuove carte immediatamente dopo averle pescate.";
			lang.nomoreplays = "Game over. Non ci sono più mosse valide.";
			
			break;
		case 5:
			//indonesian
			lang.game = "CRAZY EIGHTS";
			lang.removeads = "Hapus Iklan";
			lang.moregames = "Game Lainnya";
			lang.twoplayers = "Game Two Player ";
			lang.fourplayers = "Game Four Player ";
			lang.gamevariety = "Variasi permainan";
			lang.leavetable = "Tinggalkan sekarang dan kehilangan game ini?";
			lang.exitgame = "Keluar dari game sekarang? Progress akan disimpan.";
			lang.mainmenu = "Menu Utama";
			lang.leaderboard = "Leaderboard";
			lang.achievements = "Prestasi";
			lang.signout = "Keluar";
			lang.playanother = "Bermain game lain?";
			lang.clubs = "Klub";
			lang.spades ="Skop";
			lang.diamonds = "Wajik";
			lang.hearts = "Hati";
			lang.selectsuit = "Pilih suit";
			lang.validplay = "Anda memiliki permainan valid.";
			lang.crazyeights = "Crazy Eights";
			lang.crazyjacks = "Crazy Jacks";
			lang.crazyaces = "Crazy Aces ";
			
			lang.takecards = "Ambil kartu sampai Anda memiliki permainan valid.";
			lang.playcards = "Segera mainkan kartu baru setelah diambil.";
			lang.nomoreplays = "Game over. Tidak ada lagi permainan valid.";
			
			break;
		case 6:
			//portuguese
			lang.game = "CRAZY EIGHTS";
			lang.removeads = "Remover Ads";
			lang.moregames = "Mais Jogos";
			lang.twoplayers = "Jogar em Dois Jogadores";
			lang.fourplayers = "Jogar em Quatro Jogadores";
			lang.gamevariety = "Variações do Jogo";
			lang.leavetable = "Sair agora e perder este jogo?";
			lang.exitgame = "Sair do jogo agora? Seu progresso será salvo.";
			lang.mainmenu = "Menu Principal";
			lang.leaderboard = "Tabela de Classificação";
			lang.achievements = "Conquistas";
			lang.signout = "Sair";
			lang.playanother = "Jogar outro jogo?";
			lang.clubs = "Paus";
			lang.spades ="Espadas";
			lang.diamonds = "Ouros";
			lang.hearts = "Copas";
			lang.selectsuit = "Escolha um naipe";
			lang.validplay = "Você tem uma jogada válida";
			lang.crazyeights = "Crazy Eights";
			lang.crazyjacks = "Crazy Jacks ";
			lang.crazyaces = "Crazy Aces";
			
			lang.takecards = "Compre cartas até que você tenha uma jogada válida.";
			lang.playcards = "Jogue novas cartas imediatamente após comprá-las.";
			lang.nomoreplays = "Fim de jogo. Não existem mais jogadas válidas.";
			
			break;
		case 7:
			//french
			lang.game = "CRAZY 8";
			lang.removeads = "Se débarasser des Pubs";
			lang.moregames = "Plus de Jeux";
			lang.twoplayers = "Jeu à 2 joueurs";
			lang.fourplayers = "Jeu à 4 joueurs";
			lang.gamevariety = "Variations";
			lang.leavetable = "Quitter maintenant et perdre cette partie?";
			lang.exitgame = "Quittez le jeu maintenant? Les progrès seront sauvegardés.";
			lang.mainmenu = "Menu principal";
			lang.leaderboard = "Leaderboard";
			lang.achievements = "Réalisations";
			lang.signout = "Se déconnecter";
			lang.playanother = "Jouer un autre jeu?";
			lang.clubs = "Trèfles";
			lang.spades = "Piques";
			lang.diamonds = "Carreaux";
			lang.hearts = "Cœurs";
			lang.selectsuit = "Sélectionnez couleur";
			lang.validplay = "Vous avez un jeu valide.";
			lang.crazyeights = "Crazy Eights";
			lang.crazyjacks = "Crazy Jacks";
			lang.crazyaces = "Crazy Aces";
			
			lang.takecards = "Prenez des cartes jusqu'à ce que vous pouvez jouer.";
			lang.playcards = "Jouer vos nouvelles cartes immédiatement après les avoir prises.";
			lang.nomoreplays = "Jeu terminé. Il n'y a plus de possibilitées de jeu.";
			
			break;
		case 8:
			//dutch
			lang.game = "CRAZY EIGHTS";
			lang.removeads = "Verwijder Advertenties";
			lang.moregames = "Meer Spellen";
			lang.twoplayers = "Twee Speler Spel";
			lang.fourplayers = "Vier Speler Spel";
			lang.gamevariety = "Spelvariaties";
			lang.leavetable = "Stoppen en dit spel verliezen?";
			lang.exitgame = "Nu stoppen? Je voortgang wordt opgeslagen.";
			lang.mainmenu = "Hoofdmenu";
			lang.leaderboard = "Ranglijst";
			lang.achievements = "Achievements";
			lang.signout = "Uitloggen";
			lang.playanother = "Nog een spel spelen?";
			lang.clubs = "Klaveren";
			lang.spades ="Schoppen";
			lang.diamonds = "Ruiten";
			lang.hearts = "Harten";
			lang.selectsuit = "Kies een kleur";
			lang.validplay = "Je kunt spelen.";
			lang.crazyeights = "Crazy Eights";
			lang.crazyjacks = "Crazy Jacks";
			lang.crazyaces = "Crazy Aces";
			
			lang.takecards = "Neem kaarten tot je kunt spelen.";
			lang.playcards = "Speel nieuwe kaarten meteen na pakken.";
			lang.nomoreplays = "Spel voorbij. Er zijn geen geldige combinaties meer.";
			
			break;
		case 9:
			//finnish
			lang.game = "CRAZY EIGHTS";
			lang.removeads = "Poista mainokset";
			lang.moregames = "Lisää pelejä";
			lang.twoplayers = "Kaksinpeli";
			lang.fourplayers = "Nelinpeli";
			lang.gamevariety = "Pelimuunnelmia";
			lang.leavetable = "Poistu nyt ja hävitä tämä peli?";
			lang.exitgame = "Poistu pelistä nyt? Tilannetta ei tallenneta.";
			lang.mainmenu = "Päävalikko";
			lang.leaderboard = "Pistetaulu";
			lang.achievements = "Saavutukset";
			lang.signout = "Kirjaudu ulos";
			lang.playanother = "Pelaa toinen peli?";
			lang.clubs = "Ristit";
			lang.spades ="Padat";
			lang.diamonds = "Ruutu";
			lang.hearts = "Hertta";
			lang.selectsuit = "Valitse maa";
			lang.validplay = "Sinulla on pätevä peli.";
			lang.crazyeights = "Crazy Eights";
			lang.crazyjacks = "Crazy Jacks";
			lang.crazyaces = "Crazy Aces";
			
			lang.takecards = "Nosta kortteja, kunnes sinulla on pätevä peli.";
			lang.playcards = "Pelaa uudet kortit välittömästi, kun olet nostanut ne.";
			lang.nomoreplays = "Peli loppui. Ei enää päteviä pelejä.";
			
			break;
		case 10:
			//swedish
			lang.game = "CRAZY EIGHTS";
			lang.removeads = "Ta bort reklam";
			lang.moregames = "Mer spel";
			lang.twoplayers = "Tvåspelar-läge";
			lang.fourplayers = "Fyrspelar-läge";
			lang.gamevariety = "Spel variationer";
			lang.leavetable = "Om du lämnar nu förlorar du spelet.";
			lang.exitgame = "Avsluta spelet? Framstegen kommer att sparas.";
			lang.mainmenu = "Huvudmeny";
			lang.leaderboard = "Topplista";
			lang.achievements = "Bedrifter";
			lang.signout = "Logga ut";
			lang.playanother = "Spela ett annat spel?";
			lang.clubs = "Klöver";
			lang.spades ="Spader";
			lang.diamonds = "Ruter";
			lang.hearts = "Hjärter";
			lang.selectsuit = "Välj en färg";
			lang.validplay = "Du har en giltig pjäs.";
			lang.crazyeights = "Crazy Eights";
			lang.crazyjacks = "Crazy Jacks";
			lang.crazyaces = "Crazy Aces";
			
			lang.takecards = "Ta kort tills du har en giltig pjäs.";
			lang.playcards = "Spela nya kort direkt efter du tagit upp dem.";
			lang.nomoreplays = "Game Over. Det finns inga mer giltiga spel.";
			
			break;
		case 11:
			//portuguese
			lang.game = "CRAZY EIGHTS";
			lang.removeads = "Remover Anúncios";
			lang.moregames = "Mais Jogos";
			lang.twoplayers = "Jogo Para 2 Jogadores";
			lang.fourplayers = "Jogo Para 4 Jogadores";
			lang.gamevariety = "Variações do Jogo";
			lang.leavetable = "Saia agora e perderá este jogo?";
			lang.exitgame = "Sair do jogo agora? Os dados serão guardados.";
			lang.mainmenu = "Menu Principal";
			lang.leaderboard = "Tabela de Classificações";
			lang.achievements = "Conquistas";
			lang.signout = "Terminar sessão";
			lang.playanother = "Jogar outro jogo?";
			lang.clubs = "Paus";
			lang.spades ="Espadas";
			lang.diamonds = "Ouros";
			lang.hearts = "Corações";
			lang.selectsuit = "Selecione um naipe";
			lang.validplay = "Tem uma jogada válida.";
			lang.crazyeights = "Crazy Eights";
			lang.crazyjacks = "Crazy Jacks";
			lang.crazyaces = "Crazy Aces";
			
			lang.takecards = "Tire cartas até ter uma jogada válida.";
			lang.playcards = "Jogue as novas cartas imediatamente após tirá-las.";
			lang.nomoreplays = "Fim do Jogo. Não existem mais jogadas válidas.";
			
			break;
		case 12:
			//swedish
			lang.game = "Crazy Eights";
			lang.removeads = "Ta bort annonser";
			lang.moregames = "fler Spel";
			lang.twoplayers = "Två spelare";
			lang.fourplayers = "Fyra spelare";
			lang.gamevariety = "Spel Variationer";
			lang.leavetable = "Lämna nu och förlora den här matchen?";
			lang.exitgame = "Avsluta spelet nu? Spelet kommer att sparas.";
			lang.mainmenu = "Huvudmeny";
			lang.leaderboard = "Resultattavlan";
			lang.achievements = "Resultat";
			lang.signout = "Logga ut";
			lang.playanother = "Spela ett annat spel?";
			lang.clubs = "Klöver";
			lang.spades ="Spader";
			lang.diamonds = "Ruter";
			lang.hearts = "Hjärtan";
			lang.selectsuit = "Välj en färg"; 
			lang.validplay = "Du har ett giltigt drag.";
			lang.crazyeights = "Crazy Eights";
			lang.crazyjacks = "Crazy Jacks";
			lang.crazyaces = "Crazy Aces";
			
			lang.takecards = "Ta kort tills att ett du har ett giltigt drag.";
			lang.playcards = "Spela nya kort direkt efter att de dragits.";
			lang.nomoreplays = "Game over. Det finns inga fler giltiga drag.";
			
			break;
			
		case 13:
			//german
			lang.game = "CRAZY EIGHTS";
			lang.removeads = "Werbung entfernen";
			lang.moregames = "Weitere Spiele";
			lang.twoplayers = "Spiel für zwei Spieler";
			lang.fourplayers = "Spiel für vier Spieler";
			lang.gamevariety = "Spielvarianten";
			lang.leavetable = "Jetzt beenden und dieses Spiel verlieren?";
			lang.exitgame = "Spiel jetzt verlassen? Der Fortschritt wird gespeichert.";
			lang.mainmenu = "Hauptmenü";
			lang.leaderboard = "Bestenliste";
			lang.achievements = "Erfolge";
			lang.signout = "Abmelden";
			lang.playanother = "Noch ein Spiel spielen?";
			lang.clubs = "Kreuz";
			lang.spades ="Pik";
			lang.diamonds = "Karo";
			lang.hearts = "Herz";
			lang.selectsuit = "Wähle eine Farbe"; 
			lang.validplay = "Du kannst spielen.";
			lang.crazyeights = "Crazy Eights";
			lang.crazyjacks = "Crazy Jacks";
			lang.crazyaces = "Crazy Aces";
			
			lang.takecards = "Zieh neue Karten, bis Du spielen kannst.";
			lang.playcards = "Spiel neue Karten sofort nach dem Ziehen.";
			lang.nomoreplays = "Das Spiel ist aus. Du kannst nicht mehr bedienen.";
			
			break;
		}
		
		// Set after the switch, so it holds whichever case ran, or none.
		lang.exitad = true;
		
		// The handler constructor is the implicit one and only initialises debugme. Creating it
		// after the strings therefore has no effect on them.
		if(application == null){
			application = new Main();
		}
			
        // The 1280x800 window uses a fixed English title, independent of lang.game chosen above.
        LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
        cfg.title = "Crazy Eights";
        cfg.width = 1280;
        cfg.height = 800;
        
        
		// The same Main object fills all three handler parameters, followed by the filled strings
		// and PC (0). The game takes over from here, and later calls come back into the methods
		// below.
		new LwjglApplication(new CrazyEights(application, application, application, lang, PC), cfg);
		
	}

	/**
	 * Only a true argument has an effect: it prints a line and sets lang.showingad to false. A
	 * false argument does nothing, so showingad keeps its last value.
	 */
	@Override
	public void showAds(boolean show) {
		if(show == true){
			System.out.println("show ad");
			lang.showingad = false;
		}
	}
	
	
	

	/**
	 * Reports the static flag last written by loginGPGS, logoutGPGS or main. It also prints the
	 * call so desktop runs show when the game checks sign-in.
	 */
	@Override
	public boolean getSignedInGPGS() {
		System.out.println("getSignedInGPGS()");
		return googlesignedin;
	}

	/**
	 * Marks the player signed in at once, so the next getSignedInGPGS returns true without any
	 * external step.
	 */
	@Override
	public void loginGPGS() {
		System.out.println("loginGPGS()");
		googlesignedin = true;
	}

	/**
	 * Clears the flag, so getSignedInGPGS returns false until the next loginGPGS.
	 */
	@Override
	public void logoutGPGS() {
		System.out.println("logoutGPGS()");
		googlesignedin = false;
	}

	/**
	 * The score is only printed; nothing is kept, so the leaderboard methods below have no data to
	 * show.
	 */
	@Override
	public void submitScoreGPGS(long score) {
		System.out.println("submitScoreGPGS("+score+")");
		
	}

	/**
	 * The achievement id is only printed; no unlocked set is recorded.
	 */
	@Override
	public void unlockAchievementGPGS(String achievementId) {
		System.out.println("unlockAchievementGPGS("+achievementId+")");
		
	}

	/**
	 * Prints the request; no leaderboard screen opens on desktop.
	 */
	@Override
	public void getLeaderboardGPGS() {
		System.out.println("getLeaderboardGPGS()");
		
	}

	/**
	 * Prints the request; no achievements screen opens on desktop.
	 */
	@Override
	public void getAchievementsGPGS() {
		System.out.println("getAchievementsGPGS()");
		
	}



	/**
	 * Sets the purchase flag before printing, for any sku value. The sku itself is only echoed, so
	 * every item counts as the same single pending purchase.
	 */
	@Override
	public void buyItem(String sku) {
		bought = true;
		System.out.println("buyItem("+sku+")");
		
	}

	/**
	 * Worked case: after buyItem("x"), the first hasPurchased returns true and clears the flag,
	 * and a second call returns false. Two buyItem calls before one check still yield only one
	 * true.
	 */
	@Override
	public boolean hasPurchased() {
		if(bought){
			bought = false;
			return(true);
		}
		return(false);
	}

	/**
	 * Returns true with no check, so any caller guarded by this test proceeds on desktop.
	 */
	@Override
	public boolean isBillingAvailable() {
		return(true);
	}


	/**
	 * Like isBillingAvailable, this answers true unconditionally.
	 */
	@Override
	public boolean isPlusAvailable() {
		return(true);
	}

	/**
	 * Serializes the given SaveVars with toGString and keeps the string in the static debugstring.
	 * It then parses that same string with fromGString into a new SaveVars that stays local to
	 * this call, so a string fromGString cannot read shows up as a failure inside saveGame.
	 */
	@Override
	public void saveGame(SaveVars gamevars) {
		System.out.println("saveGame()");
		debugstring = gamevars.toGString();
		
		SaveVars v = new SaveVars();
		
		v.fromGString(debugstring);
		
	}

	/**
	 * Returns null, so the caller gets no saved state on desktop. The string saveGame keeps in
	 * debugstring is not read back here.
	 */
	@Override
	public SaveVars loadGamedata() {
		return(null);
	}

	/**
	 * LWJGL's Display.isActive reports whether the game window currently has focus. Switching to
	 * another window therefore makes this return false until the window is activated again.
	 */
	@Override
	public boolean haveFocus() {
		return(Display.isActive());
	}

	/**
	 * The screen name is only printed; nothing is recorded.
	 */
	@Override
	public void setScreenName(String screenname) {
		System.out.println("setScreenName("+screenname+")");
	}

	/**
	 * Prints the requested banner state; no banner is shown, and the value is not stored.
	 */
	@Override
	public void showBanner(boolean show) {
		System.out.println("showBanner("+show+")");
		
	}


}
