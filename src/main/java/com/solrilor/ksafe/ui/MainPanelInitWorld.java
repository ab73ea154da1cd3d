/*
 * Builds the screen for creating a new security world on a given module: it collects the share
 * counts n and k, a cipher suite, a FIPS choice and a remote-share choice, and opens SEE and
 * advanced sub-screens. Every button click goes through MyButtonListener, which checks n and k and
 * then either switches screens or copies the choices into the two parameter objects. It then
 * starts InitWorldWorkerThread on a new thread and shows a wait panel. The worker erases the
 * current world, initialises the new one, and posts the result back to the Swing event thread. The
 * sub-screens get the same initParams object, so their settings carry into the final
 * initialisation.
 */
package com.solrilor.ksafe.ui;

import com.solrilor.km.nfkm.MInitialiseParams;
import com.solrilor.km.nfkm.Module;
import com.solrilor.km.nfkm.SWInitialiseParams;
import com.solrilor.km.nfkm.SecurityWorld;
import com.solrilor.nfast.NFException;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * 
 * MainPanelInitWorld is the class which handles the initialise world screen.
 * 
 */
public class MainPanelInitWorld extends ParentPanel {

	/**
	 * This one object is given to the SEE and advanced sub-screens and then to the worker, so
	 * anything those screens set reaches world.initialise.
	 */
	private final SWInitialiseParams initParams	= new SWInitialiseParams();
	private final MInitialiseParams mInitParams		= new MInitialiseParams();

	/**
	 * The screen that the Back button reactivates.
	 */
	private ParentPanelInterface	mPriorScreen = null;
	/**
	 * Lets the inner listener and worker callbacks pass this panel to sub-screens and reactivate
	 * it after a failure.
	 */
	private ParentPanel			mThisPanel = this;

	private JButton mInitButton;
	private JButton mBackButton;
	private String title;
	private String intro;
	private JLabel nLabel;
	private NumberField nTextField;
	private JLabel kLabel;
	private NumberField kTextField;
	private JLabel fipsLabel;
	private JRadioButton fipsYesButton;
	private JRadioButton fipsNoButton;
	private JPanel fipsRadioPanel;
	private JLabel mRemoteLabel;
	private JRadioButton mYesRemoteButt;
	private JRadioButton mNoRemoteButt;
	private JPanel mButtRemotePanel;
	private JLabel recoverLabel;
	private JButton advancedButton;
	private JLabel seeLabel;
	private JButton seeButton;

	private ButtonGroup ciphersuiteButtons;
	private JRadioButton ciphersuite1;
	private JRadioButton ciphersuite2;
	

	/** this is the module we'll use when creating the world */
	private Module module;


	public MainPanelInitWorld(ParentPanelInterface priorScreen, Module module) {
		super(priorScreen);
		mPriorScreen = priorScreen;
		this.module = module;
		// This must run before the FIPS buttons are built, because they take their starting state
		// from initParams.getFips().
		setSWInitDefaults();
		
		// initialize the components
		mInitButton = new JButton(Keysafe.getString("MainPanelInitWorld_InitializeButton"));
		mBackButton = new JButton(Keysafe.getString("MainPanelInitWorld_BackButton"));
		title = Keysafe.getString("MainPanelInitWorld_Title");
		intro = Keysafe.getString("MainPanelInitWorld_Introduction");
		nLabel = new JLabel(Keysafe.getString("MainPanelInitWorld_NDescription"));
		nTextField = new NumberField(2);
		kLabel = new JLabel(Keysafe.getString("MainPanelInitWorld_KDescription"));
		kTextField = new NumberField(2);
		JLabel ciphlab = new JLabel(Keysafe.getString("MainPanelInitWorld_CipherSuiteLabel"));
		ciphersuiteButtons = new ButtonGroup();
		// Both suites share one ButtonGroup and the first starts selected, so at most one of them
		// is selected at a time.
		ciphersuite1 = new JRadioButton(Keysafe.getString("MainPanelInitWorld_CipherSuite_DLf1024s160mRijndael"), true);
		ciphersuite2 = new JRadioButton(Keysafe.getString("MainPanelInitWorld_CipherSuite_DLf3072s256mRijndael"));
		ciphersuiteButtons.add(ciphersuite1);
		ciphersuiteButtons.add(ciphersuite2);
		fipsLabel = new JLabel(Keysafe.getString("MainPanelInitWorld_FipsDescription"));
		// Each radio pair starts from the parameter object's current value, with Yes set to the
		// value and No to its negation.
		fipsYesButton = new JRadioButton(Keysafe.getString("MainPanelInitWorld_FipsYes"), initParams.getFips());
		fipsNoButton = new JRadioButton(Keysafe.getString("MainPanelInitWorld_FipsNo"), !initParams.getFips());
		JRadioButton[] fipsButtons = {fipsYesButton, fipsNoButton};
		fipsRadioPanel = Utilities.createButtonPanel(fipsButtons);
		mRemoteLabel = new JLabel(Keysafe.getString("MainPanelInitWorld_RemoteOCSDescription"));
		
		mYesRemoteButt =
			new JRadioButton(
					Keysafe.getString("MainPanelInitWorld_RemoteOCSYes"),
					mInitParams.getRemoteShares());
		mNoRemoteButt =
			new JRadioButton(
					Keysafe.getString("MainPanelInitWorld_RemoteOCSNo"),
					!mInitParams.getRemoteShares());
		JRadioButton[] remoteButtons = {mYesRemoteButt, mNoRemoteButt};
		mButtRemotePanel = Utilities.createButtonPanel(remoteButtons);
		recoverLabel = new JLabel(Keysafe.getString("MainPanelInitWorld_AdvancedDescription"));
		advancedButton = new JButton(Keysafe.getString("MainPanelInitWorld_AdvancedButton"));
		seeLabel = new JLabel(Keysafe.getString("MainPanelInitWorld_SEEDescription"));
		seeButton = new JButton(Keysafe.getString("MainPanelInitWorld_SEEButton"));

		// Use the preferred size as the minimum so the number fields don't shrink
		nTextField.setMinimumSize (nTextField.getPreferredSize());
		kTextField.setMinimumSize (kTextField.getPreferredSize());

		// ------------- layout stuff ------------------
		

		// define some constraints to be reused
		GridBagConstraints wideconstr = new GridBagConstraints();
		wideconstr.anchor = GridBagConstraints.WEST;
		wideconstr.gridx = 0;
		wideconstr.weighty = 0;
		wideconstr.weightx = 1;
		wideconstr.gridwidth = GridBagConstraints.REMAINDER;
		wideconstr.fill = GridBagConstraints.HORIZONTAL;

		GridBagConstraints lblconstr = new GridBagConstraints();
		lblconstr.weighty = 0;
		lblconstr.weightx = 0;
		lblconstr.anchor = GridBagConstraints.WEST;
		// A label spans two columns and the control after it takes the rest of the row, so each
		// label/control pair added below forms one row.
		lblconstr.gridwidth = 2;
		lblconstr.fill = GridBagConstraints.NONE;
		lblconstr.insets = new Insets(3,10,3,10);

		GridBagConstraints txtconstr = new GridBagConstraints();
		txtconstr.weighty = 0;
		txtconstr.weightx = 0;
		txtconstr.anchor = GridBagConstraints.WEST;
		txtconstr.gridwidth = GridBagConstraints.REMAINDER;
		txtconstr.fill = GridBagConstraints.NONE;
		txtconstr.insets = new Insets(3,10,3,10);		

		JPanel content = Utilities.createDefaultPanel(title, intro);
		JLabel spacer = new JLabel("");
		content.setPreferredSize(Constant.DimMainPanelInitWorld); 
		
		content.add(nLabel,     lblconstr);
		content.add(nTextField, txtconstr);
		content.add(kLabel, lblconstr);
		content.add(kTextField, txtconstr);
		content.add(ciphlab, lblconstr);
		content.add(ciphersuite1, txtconstr);
		// The empty label fills the label columns, so the second cipher suite sits under the
		// first.
		content.add(new JLabel(""), lblconstr);
		content.add(ciphersuite2, txtconstr);
		content.add(fipsLabel, lblconstr);
		content.add(fipsRadioPanel, txtconstr);
		content.add(mRemoteLabel, lblconstr);
		content.add(mButtRemotePanel, txtconstr);
		content.add(recoverLabel, lblconstr);
		content.add(advancedButton, txtconstr);
		content.add(seeLabel, lblconstr);
		content.add(seeButton, txtconstr);
		
		// Position the buttons
		lblconstr.weighty = 1.0;
		lblconstr.anchor = GridBagConstraints.SOUTHWEST;
		content.add(mBackButton,     lblconstr);
		txtconstr.weighty = 1.0;
		txtconstr.anchor = GridBagConstraints.SOUTHEAST;
		content.add(mInitButton, txtconstr);
		
		// If the module has no share ACL, the remote-share choice is greyed out but keeps its
		// starting value, which is still read on Initialise.
		if (!module.hasShareACL()) {
			mRemoteLabel.setEnabled(false);
			remoteButtons[0].setEnabled(false);
			remoteButtons[1].setEnabled(false);
		}
		
		setFirstPanelTabComponent(nTextField);
		setViewportView(content);

		// Each button gets its own listener, so the seePanel and recovPanel cached in a listener
		// belong only to the SEE or advanced button that opened them.
		mInitButton.addActionListener(new MyButtonListener());
		seeButton.addActionListener(new MyButtonListener());
		advancedButton.addActionListener(new MyButtonListener());
		mBackButton.addActionListener(new MyButtonListener());
	}
	
	/**
	 * Asks for four keys to be created, each with the arguments true and 0, before any user choice
	 * is applied.
	 */
	private void setSWInitDefaults() {
		initParams.createFTOKey(true, 0);
		initParams.createNVRamKey(true, 0);
		initParams.createRTCKey(true, 0);
		initParams.createSeeDebugKey(true, 0);		
	}
	
	/**
	 * Maps the selected radio button to 1 or 2, and returns -1 only when neither is selected.
	 */
	private int getSelectedCiphersuite() {
		if (ciphersuite1.isSelected())
			return 1;		
		if (ciphersuite2.isSelected())
			return 2;
		return -1;
	}

	/**
	 * Main button listener for the MainPanelInitWorld.
	 *
	 */
	class MyButtonListener implements ActionListener {
		/**
		 * Each is created on the first click of its button and then reused, so settings entered on
		 * that sub-screen survive later visits.
		 */
		private MainPanelInitWorldSEE seePanel;
		private MainPanelInitWorldAdvanced recovPanel;

		/** Constructor */
		public MyButtonListener() {
		}

		/**
		 * The actions performed when the user clicks on a button.
		 *
		 * Initializes the security world and otherwise involves
		 * itself with the setup process.
		 */
		public void actionPerformed(ActionEvent e) {
			
			int n = 0, k = 0;
			// The cast holds because all four registered sources are JButtons.
			JButton bSource = (JButton)e.getSource();

			// Back skips all validation and returns without touching the parameters.
			if (bSource == mBackButton) {
				mPriorScreen.activate();
				return;
			}

			// Empty or non-numeric text becomes 0, which fails the range check below, so bad input
			// shows an error dialog instead of escaping as an exception.
			try {
				n = Integer.parseInt(nTextField.getText());
			} catch (Exception ex) {
				Keysafe.log(ex);
				n = 0;
			}

			try {
				k = Integer.parseInt(kTextField.getText());
			} catch (Exception ex) {
				Keysafe.log(ex);
				k = 0;
			}

			// Check that the n/k text boxes are okay.  Properly, it would be better to do
			// this in an InputVerifier so the focus shifts back to the control that is in error...
			if (n < 1 || n > 64) {
				Utilities.showErrorMessage(Keysafe.getString("MainPanelInitWorld_Dialog_BadNBody"), Keysafe.getString("MainPanelInitWorld_Dialog_BadNTitle"));
				return;
			}

			if (k < 1 || k > 64) {
				Utilities.showErrorMessage(Keysafe.getString("MainPanelInitWorld_Dialog_BadKBody") + " " + n + ".", Keysafe.getString("MainPanelInitWorld_Dialog_BadKTitle"));
				return;
			}

			// n and k must each be in 1..64 and k must not exceed n; for example n=5, k=3 passes,
			// while n=3, k=5 stops here.
			if (k > n) {
				Utilities.showErrorMessage(Keysafe.getString("MainPanelInitWorld_Dialog_BadKgreaterNBody") + " " + n + ".", Keysafe.getString("MainPanelInitWorld_Dialog_BadKgreaterNTitle"));
				return;
			}

			// Or check if k = n, i.e. a not very fault-tolerant start...
			if (n == k && bSource == mInitButton) {
				// Only Initialise asks for confirmation when k equals n, but SEE and Advanced
				// still need a valid n and k before they open.
				if (JOptionPane.showConfirmDialog(Keysafe.getGUI(),
						Keysafe.getString("MainPanelInitWorld_Dialog_ConfKEqualNBody"), Keysafe.getString("MainPanelInitWorld_Dialog_ConfKEqualNTitle"),
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
					return;
				}
			}

			if (bSource == seeButton) {
				if(seePanel == null) {
					// The sub-screen receives the k field itself rather than its current value.
					seePanel = new MainPanelInitWorldSEE(initParams, kTextField, mThisPanel);
				}
				seePanel.activate();
				return;
			} else if (bSource == advancedButton) {
				if(recovPanel == null) {
					recovPanel = new MainPanelInitWorldAdvanced(initParams, kTextField, mThisPanel);
				}
				recovPanel.activate();
				return;
			}

			try {
				// The module state is refreshed before the init-mode check, so a module that has
				// left init mode is caught before anything is erased.
				module.update();
				if (!module.isInInitMode()) {
					Utilities.showErrorMessage(Keysafe.getString("MainPanelInitWorld_Dialog_BadModuleNotInitBody"), Keysafe.getString("MainPanelInitWorld_Dialog_BadModuleNotInitTitle"));
					return;
				}

				// now do the job from a different thread
				initParams.setFips(fipsYesButton.isSelected());
				// The k value comes first and n second.
				initParams.setSharingParameters(k,n);
				initParams.setCiphersuite(getSelectedCiphersuite());
				mInitParams.allowRemoteShares(mYesRemoteButt.isSelected());
				// The world is fetched here on the event thread, and the worker receives
				// references to the same parameter objects.
				Runnable createWorld = new InitWorldWorkerThread(Keysafe.getWorld(), module, initParams, mInitParams);
				(new Thread(createWorld)).start();
				// The worker's finishWait is queued with invokeLater, so it runs only after this
				// handler returns, which is after beginWait and the wait panel are already in
				// place.
				Keysafe.getGUI().beginWait(); // display dialog

				// show the wait panel while the world is created
				new MainPanelInitWorldWait(CurrentPanel.getCurrentPanel()).activate();

			} catch (Exception ex) {
				// Any exception from the module update or the thread setup goes to
				// ExceptionHandler.die.
				ExceptionHandler.die(ex);
			}
		}
	}

	// Worker thread used to call initWorld() in the background
	class InitWorldWorkerThread implements Runnable {		
		/**
		 * The worker keeps its own references so that run() does not read the panel's fields from
		 * the background thread.
		 */
		private Module module;
		private SecurityWorld world;
		private SWInitialiseParams initParams;
		private MInitialiseParams mInitParams;
		
		InitWorldWorkerThread(SecurityWorld w, Module m, SWInitialiseParams initParams, MInitialiseParams mInitParams) {
			world = w;			
			module = m;
			this.initParams = initParams;
			this.mInitParams = mInitParams;
		}

		/**
		 * The current world is erased first, so if initialise then throws an NFException, the
		 * earlier world is already gone when the error is shown.
		 */
		public void run() {
			try {
				// Delete any existing security world
				world.erase();

				// Create the security world. The "fips", "k" and "n"
				// fields were filled by the user.
				world.initialise(module, initParams, mInitParams);
				// Operation succeeded - update state of GUI

				SwingUtilities.invokeLater(new Runnable() {
					// On success, runs on the event thread: it ends the wait, removes the wait
					// panel, reports success and returns to the main GUI.
					public void run() {
						Keysafe.getGUI().finishWait();
						CurrentPanel.popCurrentPanel();
						Utilities.showSuccessMessage(Keysafe.getString("MainPanelInitWorld_Dialog_FinishedBody"), Keysafe.getString("MainPanelInitWorld_Dialog_FinishedTitle"));
						Keysafe.getGUI().activate();
					}
				});
			} catch (final NFException x) {
				Keysafe.log(x);
				// On failure, it ends the wait and removes the wait panel. It shows an error with
				// the exception message, except for NFUserException, and then reactivates this
				// screen so the user can try again.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						Keysafe.getGUI().finishWait();
						CurrentPanel.popCurrentPanel();
						// NFUserExceptions are cancels - don't pop up a dialog box for these
						if(!(x instanceof NFUserException)) {
							Utilities.showErrorMessage(Keysafe.getString("MainPanelInitWorld_Dialog_BadInitWorldBody") + x.getMessage(), Keysafe.getString("MainPanelInitWorld_Dialog_BadInitWorldTitle"));
						}
						mThisPanel.activate();
					}
				});
			}
		}
	}

	
}
