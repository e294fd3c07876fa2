/*
 * Holds config.yml as one flat map of top-level keys, so a dotted path is a single key here,
 * unlike Bukkit, which splits paths at dots into nested sections.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/*
 * Stand-in for Bukkit's config.yml: its keys and values, read and written as YAML
 */
public class FileConfiguration {
	
	Map<String, Object> values = new LinkedHashMap<>();
	
	public FileConfiguration(File file){
		if(file.exists()){
			try(Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)){
				Map<String, Object> read = new Yaml().load(reader);
				if(read != null){
					values.putAll(read);
				}
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}
	
	public boolean contains(String path){
		return values.containsKey(path);
	}
	
	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(values.get(path));
	}
	
	/*
	 * The strings of a list, an empty list when the value is no list
	 */
	public List<String> getStringList(String path){
		List<String> list = new ArrayList<>();
		if(values.get(path) instanceof List){
			for(Object value : (List<?>) values.get(path)){
				list.add(String.valueOf(value));
			}
		}
		return list;
	}
	
	public void set(String path, Object value){
		if(value == null){
			values.remove(path);
		}else{
			values.put(path, value);
		}
	}
	
	public void save(File file) throws IOException{
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml().dump(values).getBytes(StandardCharsets.UTF_8));
	}
}
