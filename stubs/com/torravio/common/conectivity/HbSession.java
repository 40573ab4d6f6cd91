// Stand-in for the Torravio core's Hibernate connectivity: builds the SessionFactory from the settings,
// registers every entity of com.torravio.hb.persistence, lets Hibernate create or update the tables,
// then runs the module's SQL for the views and tables that have no entity.
package com.torravio.common.conectivity;

import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class HbSession {

	private static final String PACKAGE = "com/torravio/hb/persistence";

	private static final Map<String, Class<?>> TABLES = new HashMap<String, Class<?>>();

	private static SessionFactory factory;

	public static synchronized SessionFactory getSessionFactory() {
		if (factory == null) {
			try {
				Configuration configuration = new Configuration();
				configuration.setProperty("hibernate.connection.url",
						System.getProperty("torravio.db.url", "jdbc:h2:./data/torravio"));
				configuration.setProperty("hibernate.connection.username", System.getProperty("torravio.db.user", "sa"));
				configuration.setProperty("hibernate.connection.password", System.getProperty("torravio.db.password", ""));
				configuration.setProperty("hibernate.hbm2ddl.auto", "update");
				configuration.setProperty("hibernate.current_session_context_class", "thread");
				for (Class<?> entity : entities()) {
					configuration.addAnnotatedClass(entity);
					Table table = entity.getAnnotation(Table.class);
					TABLES.put((table == null ? entity.getSimpleName() : table.name()).toUpperCase(), entity);
				}
				factory = configuration.buildSessionFactory();
				runScript("solicitude.sql");
			} catch (Exception e) {
				throw new IllegalStateException("Cannot start the persistence", e);
			}
		}
		return factory;
	}

	/** The entity saved in the named table, or null. */
	public static Class<?> getEntity(String tableName) {
		getSessionFactory();
		return TABLES.get(tableName.toUpperCase());
	}

	private static void runScript(String resource) throws Exception {
		InputStream in = HbSession.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) {
			return;
		}
		String script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		try (Session session = factory.openSession()) {
			session.doWork(connection -> {
				try (Statement statement = connection.createStatement()) {
					for (String sql : script.split(";")) {
						if (sql.replaceAll("--.*", "").trim().length() > 0) {
							statement.execute(sql);
						}
					}
				}
			});
		}
	}

	private static java.util.List<Class<?>> entities() throws Exception {
		java.util.List<Class<?>> list = new java.util.ArrayList<Class<?>>();
		ClassLoader loader = HbSession.class.getClassLoader();
		for (Enumeration<URL> urls = loader.getResources(PACKAGE); urls.hasMoreElements();) {
			URL url = urls.nextElement();
			java.util.List<String> names = new java.util.ArrayList<String>();
			if (url.getProtocol().equals("jar")) {
				for (Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile()
						.entries(); entries.hasMoreElements();) {
					names.add(entries.nextElement().getName());
				}
			} else {
				File root = new File(url.toURI());
				collect(root, PACKAGE, names);
			}
			for (String name : names) {
				if (name.startsWith(PACKAGE) && name.endsWith(".class")) {
					Class<?> type = loader.loadClass(name.substring(0, name.length() - 6).replace('/', '.'));
					if (type.isAnnotationPresent(Entity.class)) {
						list.add(type);
					}
				}
			}
		}
		return list;
	}

	private static void collect(File directory, String path, java.util.List<String> names) {
		for (File file : directory.listFiles()) {
			if (file.isDirectory()) {
				collect(file, path + "/" + file.getName(), names);
			} else {
				names.add(path + "/" + file.getName());
			}
		}
	}
}
